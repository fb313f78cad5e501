/*
 * Card-type selection page for the secondary screen; updateTitle and updateTips each replace one
 * text of the s2_select_card layout, and neither pushes the view to the display.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen

import android.content.Context
import android.widget.TextView
import com.telvomex.pos_sdk_ui.R

internal class S2SelectCardTypeView(context: Context) : SecondaryView(context, R.layout.s2_select_card) {
    private val titleText = renderView.findViewById<TextView>(R.id.select_card_title)
    private val tipsText = renderView.findViewById<TextView>(R.id.select_card_tips)

    fun updateTitle(title: String) {
        titleText.text = title
    }

    fun updateTips(tips: String) {
        tipsText.text = tips
    }
}
