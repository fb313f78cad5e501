/*
 * Secondary-screen page on s2_see_customer_screen; update changes only the title or back-button
 * label that is passed non-null, leaving the other as set before.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen

import android.content.Context
import android.widget.TextView
import com.telvomex.pos_sdk_ui.R

class S2SeeCustomerScreen(context: Context) : SecondaryView(context, R.layout.s2_see_customer_screen) {
    private val titleText = renderView.findViewById<TextView>(R.id.contact_us_title)
    private val pressBackText = renderView.findViewById<TextView>(R.id.contact_us_button)

    fun update(
        title: String? = null,
        pressBack: String? = null
    ) {
        title?.let { titleText.text = it }
        pressBack?.let { pressBackText.text = it }
    }
}
