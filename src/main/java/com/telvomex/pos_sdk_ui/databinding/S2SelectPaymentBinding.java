/*
 * Holds typed references to three text views of the s2_select_payment layout, card_pay,
 * payment_method and qr_code, under a LinearLayout root. Instances come from inflate, which builds
 * the hierarchy and calls bind, or from bind alone on an existing hierarchy. The constructor is
 * private, so bind's checks decide whether an instance exists at all.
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

public final class S2SelectPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardPay;

  @NonNull
  public final TextView paymentMethod;

  @NonNull
  public final TextView qrCode;

  private S2SelectPaymentBinding(@NonNull LinearLayout rootView, @NonNull TextView cardPay,
      @NonNull TextView paymentMethod, @NonNull TextView qrCode) {
    this.rootView = rootView;
    this.cardPay = cardPay;
    this.paymentMethod = paymentMethod;
    this.qrCode = qrCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static S2SelectPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static S2SelectPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; adding the view is left to the
    // attachToParent branch.
    View root = inflater.inflate(R.layout.s2_select_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static S2SelectPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order card_pay, payment_method, qr_code, so a layout lacking both
    // payment_method and qr_code fails on payment_method.
    missingId: {
      id = R.id.card_pay;
      TextView cardPay = ViewBindings.findChildViewById(rootView, id);
      if (cardPay == null) {
        break missingId;
      }

      id = R.id.payment_method;
      TextView paymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethod == null) {
        break missingId;
      }

      id = R.id.qr_code;
      TextView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      // All three children were found; the root is cast, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new S2SelectPaymentBinding((LinearLayout) rootView, cardPay, paymentMethod, qrCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name of the ID that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
