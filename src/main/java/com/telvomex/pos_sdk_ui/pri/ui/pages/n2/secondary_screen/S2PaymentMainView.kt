/*
 * Main payment page for the secondary screen; update puts the caller's amount string into the
 * payment_amount text view unchanged, with no formatting.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen

import android.content.Context
import android.widget.TextView
import com.telvomex.pos_sdk_ui.R

internal class S2PaymentMainView(context: Context) : SecondaryView(context, R.layout.s2_payment_main) {
    private val paymentAmountText = renderView.findViewById<TextView>(R.id.payment_amount)

    fun update(amount: String) {
        paymentAmountText.text = amount
    }
}
