/*
 * Exposes the two text views of the s2_select_card layout, select_card_tips and select_card_title,
 * as final fields on an object rooted at a LinearLayout. The inflate overloads build the layout
 * and forward its root to bind. bind resolves both IDs and throws a NullPointerException naming
 * the missing one if either is absent.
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

public final class S2SelectCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView selectCardTips;

  @NonNull
  public final TextView selectCardTitle;

  private S2SelectCardBinding(@NonNull LinearLayout rootView, @NonNull TextView selectCardTips,
      @NonNull TextView selectCardTitle) {
    this.rootView = rootView;
    this.selectCardTips = selectCardTips;
    this.selectCardTitle = selectCardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout for the binding's whole life; when inflate ran without
    // attaching, this is the view the caller adds to its own container.
    return rootView;
  }

  @NonNull
  public static S2SelectCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static S2SelectCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.s2_select_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static S2SelectCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // select_card_tips is looked up first, so if both views are absent the message names
      // select_card_tips.
      id = R.id.select_card_tips;
      TextView selectCardTips = ViewBindings.findChildViewById(rootView, id);
      if (selectCardTips == null) {
        break missingId;
      }

      id = R.id.select_card_title;
      TextView selectCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectCardTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new S2SelectCardBinding((LinearLayout) rootView, selectCardTips, selectCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
