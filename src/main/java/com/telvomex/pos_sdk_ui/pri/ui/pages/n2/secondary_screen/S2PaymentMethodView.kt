/*
 * Payment-method selection page for the secondary screen on the s2_select_payment layout. It holds
 * title, QR code and card-pay text views, and each update method replaces only its own label, so
 * callers may set them in any order.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen

import android.content.Context
import android.widget.TextView
import com.telvomex.pos_sdk_ui.R

internal class S2PaymentMethodView(context: Context) : SecondaryView(context, R.layout.s2_select_payment) {
    private val titleTextView = renderView.findViewById<TextView>(R.id.payment_method)
    private val qrCodeTextView = renderView.findViewById<TextView>(R.id.qr_code)
    private val cardPayTextView = renderView.findViewById<TextView>(R.id.card_pay)

    fun updateTitle(title: String) {
        titleTextView.text = title
    }

    fun updateQrCode(value: String) {
        qrCodeTextView.text = value
    }

    fun updateCardPay(value: String) {
        cardPayTextView.text = value
    }

}
