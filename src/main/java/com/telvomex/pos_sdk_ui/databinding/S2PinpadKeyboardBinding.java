/*
 * Wraps the s2_pinpad_keyboard layout: the masked PIN field, the four key rows (group1 to group4)
 * with the dividers between their keys (line0 to line7), the thirteen keys, and the root
 * LinearLayout. Like the other bindings, bind resolves each child by ID and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.telvomex.pos_sdk_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvomex.pos_sdk_ui.R;

/**
 * Holds the views of one inflated keyboard. Its constructor is private, so instances come only
 * from bind, and bind returns one only after it has found every child. So each public field is
 * non-null for the life of the binding.
 */
public final class S2PinpadKeyboardBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the view it is given to LinearLayout, so a layout whose
   * root has another type fails with a ClassCastException, after all the child lookups have
   * passed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * btn0 to btn9 come from the IDs btn0 to btn9. SaleRun.keyPin finds them by building the name
   * "btn" plus the digit, so renaming these IDs breaks that lookup.
   */
  @NonNull
  public final Button btn0;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  @NonNull
  public final Button btn8;

  @NonNull
  public final Button btn9;

  /**
   * The delete, enter and esc keys come from btn_delete, btn_enter and btn_esc. SaleRun presses
   * enter by default after the digits, and presses delete or esc when a test asks for it.
   */
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEnter;

  @NonNull
  public final Button btnEsc;

  @NonNull
  public final EditText editInput;

  /**
   * The four row containers. bind only requires that they exist and does not look at their
   * children.
   */
  @NonNull
  public final LinearLayout group1;

  @NonNull
  public final LinearLayout group2;

  @NonNull
  public final LinearLayout group3;

  @NonNull
  public final LinearLayout group4;

  /**
   * The dividers are typed as plain View, so any kind of view with these IDs satisfies bind.
   */
  @NonNull
  public final View line0;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final View line7;

  /**
   * Many parameters share a type, so two swapped arguments in the call inside bind would still
   * compile. Keep this parameter order in step with that call.
   */
  private S2PinpadKeyboardBinding(@NonNull LinearLayout rootView,
      @NonNull Button btn0,
      @NonNull Button btn1,
      @NonNull Button btn2,
      @NonNull Button btn3,
      @NonNull Button btn4,
      @NonNull Button btn5,
      @NonNull Button btn6,
      @NonNull Button btn7,
      @NonNull Button btn8,
      @NonNull Button btn9,
      @NonNull Button btnDelete,
      @NonNull Button btnEnter,
      @NonNull Button btnEsc,
      @NonNull EditText editInput,
      @NonNull LinearLayout group1,
      @NonNull LinearLayout group2,
      @NonNull LinearLayout group3,
      @NonNull LinearLayout group4,
      @NonNull View line0,
      @NonNull View line1,
      @NonNull View line2,
      @NonNull View line3,
      @NonNull View line4,
      @NonNull View line5,
      @NonNull View line6,
      @NonNull View line7) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnDelete = btnDelete;
    this.btnEnter = btnEnter;
    this.btnEsc = btnEsc;
    this.editInput = editInput;
    this.group1 = group1;
    this.group2 = group2;
    this.group3 = group3;
    this.group4 = group4;
    this.line0 = line0;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no parent, so the root's layout_ attributes, which need a parent's LayoutParams, are
   * not applied. The returned root is not attached to anything.
   */
  @NonNull
  public static S2PinpadKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static S2PinpadKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is asked for. With true,
    // LayoutInflater would return the parent instead of the layout root, and bind would then look
    // for the keys in the wrong view.
    View root = inflater.inflate(R.layout.s2_pinpad_keyboard, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static S2PinpadKeyboardBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was missing.
    int id;
    // Any failed lookup breaks out of this block to the throw below. Lookups run in declaration
    // order, so the first missing ID is the one reported: if btn3 and line0 are both absent, the
    // message names btn3.
    missingId: {
      id = R.id.btn0;
      // findChildViewById looks below rootView, so a child that happens to share the root's own ID
      // does not count as found.
      Button btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      Button btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      Button btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      Button btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      Button btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      Button btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      Button btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_enter;
      Button btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.btn_esc;
      Button btnEsc = ViewBindings.findChildViewById(rootView, id);
      if (btnEsc == null) {
        break missingId;
      }

      id = R.id.edit_input;
      EditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.group1;
      LinearLayout group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group2;
      LinearLayout group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.group3;
      LinearLayout group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.group4;
      LinearLayout group4 = ViewBindings.findChildViewById(rootView, id);
      if (group4 == null) {
        break missingId;
      }

      id = R.id.line0;
      View line0 = ViewBindings.findChildViewById(rootView, id);
      if (line0 == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.line7;
      View line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }

      // This point is reached only after all 26 child lookups succeeded, so no constructor
      // argument is null.
      return new S2PinpadKeyboardBinding((LinearLayout) rootView, btn0, btn1, btn2, btn3, btn4,
          btn5, btn6, btn7, btn8, btn9, btnDelete, btnEnter, btnEsc, editInput, group1, group2,
          group3, group4, line0, line1, line2, line3, line4, line5, line6, line7);
    }
    // getResourceName gives the full resource name, which is more readable than the raw int ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers receive a plain NullPointerException whose message ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
