/*
 * Payment-success page for the secondary screen; update writes the given amount string into the
 * total-amount text exactly as passed, with no formatting.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen

import android.content.Context
import android.widget.TextView
import com.telvomex.pos_sdk_ui.R

internal class S2PaySuccessfulView(context: Context) : SecondaryView(context, R.layout.s2_pay_successful) {
    private val paymentAmountText = renderView.findViewById<TextView>(R.id.pay_success_total_amount)

    fun update(amount: String) {
        paymentAmountText.text = amount
    }
}
