/*
 * Binds the s2_tap_insert_card layout, a LinearLayout holding a countdown text view and a title
 * text view, to final fields. inflate builds the hierarchy, attaches it to a parent if requested,
 * and calls bind. bind can also run alone; it either returns a binding with both views or throws a
 * NullPointerException naming the missing ID.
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

public final class S2TapInsertCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fixed to the view found under tap_insert_card_text_countdown; callers update its text through
   * this reference.
   */
  @NonNull
  public final TextView tapInsertCardTextCountdown;

  @NonNull
  public final TextView tapInsertCardTitle;

  private S2TapInsertCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tapInsertCardTextCountdown, @NonNull TextView tapInsertCardTitle) {
    this.rootView = rootView;
    this.tapInsertCardTextCountdown = tapInsertCardTextCountdown;
    this.tapInsertCardTitle = tapInsertCardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static S2TapInsertCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static S2TapInsertCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView has the same effect as attaching during
    // inflation, but the root passed on to bind is always the layout's own view.
    View root = inflater.inflate(R.layout.s2_tap_insert_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static S2TapInsertCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The countdown view is checked first, so if both are absent the error names
      // tap_insert_card_text_countdown.
      id = R.id.tap_insert_card_text_countdown;
      TextView tapInsertCardTextCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tapInsertCardTextCountdown == null) {
        break missingId;
      }

      id = R.id.tap_insert_card_title;
      TextView tapInsertCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tapInsertCardTitle == null) {
        break missingId;
      }

      return new S2TapInsertCardBinding((LinearLayout) rootView, tapInsertCardTextCountdown,
          tapInsertCardTitle);
    }
    // id still holds the ID whose lookup returned null when the break was taken.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
