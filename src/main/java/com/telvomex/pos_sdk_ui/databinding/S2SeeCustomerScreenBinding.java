/*
 * Binds the s2_see_customer_screen layout, a LinearLayout with two text views and an image, to
 * final fields so callers reach those views without repeated lookups. inflate creates the view
 * hierarchy and passes it to bind, which can also be used alone on an existing hierarchy. An
 * instance exists only once all three IDs resolve.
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

public final class S2SeeCustomerScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactUsButton;

  @NonNull
  public final TextView contactUsTitle;

  @NonNull
  public final ImageView result2Icon;

  private S2SeeCustomerScreenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactUsButton, @NonNull TextView contactUsTitle,
      @NonNull ImageView result2Icon) {
    this.rootView = rootView;
    this.contactUsButton = contactUsButton;
    this.contactUsTitle = contactUsTitle;
    this.result2Icon = result2Icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static S2SeeCustomerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root gets no layout params from a container, and the
    // caller must add getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static S2SeeCustomerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so the inflater can build layout params from it, even though
    // attaching is deferred.
    View root = inflater.inflate(R.layout.s2_see_customer_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static S2SeeCustomerScreenBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in the order contact_us_button, contact_us_title, result2_icon, and only the
    // first missing one is reported.
    missingId: {
      id = R.id.contact_us_button;
      TextView contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.contact_us_title;
      TextView contactUsTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactUsTitle == null) {
        break missingId;
      }

      id = R.id.result2_icon;
      ImageView result2Icon = ViewBindings.findChildViewById(rootView, id);
      if (result2Icon == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even when all three children
      // exist.
      return new S2SeeCustomerScreenBinding((LinearLayout) rootView, contactUsButton,
          contactUsTitle, result2Icon);
    }
    // getResourceName turns the int ID into its full resource name for the message, and it throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
