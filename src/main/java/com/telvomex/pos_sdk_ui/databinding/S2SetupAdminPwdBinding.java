/*
 * Binds the s2_setup_admin_pwd layout's text and title, two text views inside a LinearLayout, to
 * final fields. inflate builds the layout, adds it to a parent when asked, and returns bind's
 * result. bind looks both views up under the given root and throws with the missing ID's name if
 * either is absent.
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

public final class S2SetupAdminPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView setupAdminPwdText;

  @NonNull
  public final TextView setupAdminPwdTitle;

  private S2SetupAdminPwdBinding(@NonNull LinearLayout rootView,
      @NonNull TextView setupAdminPwdText, @NonNull TextView setupAdminPwdTitle) {
    this.rootView = rootView;
    this.setupAdminPwdText = setupAdminPwdText;
    this.setupAdminPwdTitle = setupAdminPwdTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static S2SetupAdminPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static S2SetupAdminPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached even when attachToParent is true, so that bind always receives
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.s2_setup_admin_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static S2SetupAdminPwdBinding bind(@NonNull View rootView) {
    int id;
    // setup_admin_pwd_text is checked before setup_admin_pwd_title, and the first one missing ends
    // the search.
    missingId: {
      id = R.id.setup_admin_pwd_text;
      TextView setupAdminPwdText = ViewBindings.findChildViewById(rootView, id);
      if (setupAdminPwdText == null) {
        break missingId;
      }

      id = R.id.setup_admin_pwd_title;
      TextView setupAdminPwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (setupAdminPwdTitle == null) {
        break missingId;
      }

      // Only reached when both lookups returned views, so neither field can be null.
      return new S2SetupAdminPwdBinding((LinearLayout) rootView, setupAdminPwdText,
          setupAdminPwdTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
