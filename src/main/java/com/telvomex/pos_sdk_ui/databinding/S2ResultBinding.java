/*
 * Wraps the s2_result layout, a LinearLayout holding an icon and two text views, in an object
 * whose final fields give typed access to those three children. Callers get an instance from
 * inflate, which builds the layout and hands its root to bind, or call bind on a view tree they
 * already have. bind resolves each child by ID and throws a NullPointerException naming the first
 * one it cannot find.
 */
package com.telvomex.pos_sdk_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvomex.pos_sdk_ui.R;

public final class S2ResultBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its type is fixed to LinearLayout by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView resultIcon;

  @NonNull
  public final TextView resultTips;

  @NonNull
  public final TextView resultTitle;

  private S2ResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView resultIcon,
      @NonNull TextView resultTips, @NonNull TextView resultTitle) {
    this.rootView = rootView;
    this.resultIcon = resultIcon;
    this.resultTips = resultTips;
    this.resultTitle = resultTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static S2ResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static S2ResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, so the returned view is the layout root and not the
    // parent; attaching happens separately below, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.s2_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static S2ResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the first
    // missing one: if result_icon is found but result_tips is not, the message names result_tips
    // and result_title is never searched.
    missingId: {
      id = R.id.result_icon;
      ImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.result_tips;
      TextView resultTips = ViewBindings.findChildViewById(rootView, id);
      if (resultTips == null) {
        break missingId;
      }

      id = R.id.result_title;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      return new S2ResultBinding((LinearLayout) rootView, resultIcon, resultTips, resultTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
