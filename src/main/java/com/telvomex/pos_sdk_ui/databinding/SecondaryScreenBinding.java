/*
 * Binds the secondary_screen layout, whose one required child is the text view with ID test, under
 * a LinearLayout root. inflate builds the layout and calls bind, which returns a binding or throws
 * a NullPointerException naming the ID if it is absent.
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

public final class SecondaryScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child field; it is non-null because bind never calls the constructor with a missing
   * view.
   */
  @NonNull
  public final TextView test;

  private SecondaryScreenBinding(@NonNull LinearLayout rootView, @NonNull TextView test) {
    this.rootView = rootView;
    this.test = test;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that the caller must place in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed here only while attachToParent is false.
    View root = inflater.inflate(R.layout.secondary_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryScreenBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the labeled block only routes the single missing case to the shared error
    // path.
    missingId: {
      id = R.id.test;
      TextView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      return new SecondaryScreenBinding((LinearLayout) rootView, test);
    }
    // On failure the message always names test, the one ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
