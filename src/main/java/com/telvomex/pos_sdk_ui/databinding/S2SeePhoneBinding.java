/*
 * Gives typed access to the three text views of the s2_see_phone layout: press_back,
 * see_phone_title and time_remaining. Instances come either from inflate, which builds the layout
 * and delegates to bind, or from bind directly. bind either returns an object with every field
 * populated or throws, and never yields one with null fields.
 */
package com.telvomex.pos_sdk_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvomex.pos_sdk_ui.R;

public final class S2SeePhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pressBack;

  @NonNull
  public final TextView seePhoneTitle;

  @NonNull
  public final TextView timeRemaining;

  /**
   * Private, so the only way to get an instance is through bind, which passes only non-null views.
   */
  private S2SeePhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView pressBack,
      @NonNull TextView seePhoneTitle, @NonNull TextView timeRemaining) {
    this.rootView = rootView;
    this.pressBack = pressBack;
    this.seePhoneTitle = seePhoneTitle;
    this.timeRemaining = timeRemaining;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static S2SeePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static S2SeePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.s2_see_phone, parent, false);
    // When true, addView appends the root as the last child of parent, so parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static S2SeePhoneBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with one break
    // instead of nesting three ifs.
    missingId: {
      id = R.id.press_back;
      TextView pressBack = ViewBindings.findChildViewById(rootView, id);
      if (pressBack == null) {
        break missingId;
      }

      id = R.id.see_phone_title;
      TextView seePhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (seePhoneTitle == null) {
        break missingId;
      }

      id = R.id.time_remaining;
      TextView timeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (timeRemaining == null) {
        break missingId;
      }

      return new S2SeePhoneBinding((LinearLayout) rootView, pressBack, seePhoneTitle, timeRemaining);
    }
    // Reached only through a break; id then holds whichever of the press_back, see_phone_title or
    // time_remaining IDs returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
