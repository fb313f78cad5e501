/*
 * Result page for the secondary screen on the s2_result layout. A single update call sets the
 * title, tips text and icon together, so all three must be supplied every time, even when only one
 * changes.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.telvomex.pos_sdk_ui.R

internal class S2ResultView(context: Context) : SecondaryView(context, R.layout.s2_result) {
    private val titleText = renderView.findViewById<TextView>(R.id.result_title)
    private val tipsText = renderView.findViewById<TextView>(R.id.result_tips)
    private val iconImageView = renderView.findViewById<ImageView>(R.id.result_icon)

    fun update(title: String, tips: String, @DrawableRes icon: Int) {
        titleText.text = title
        tipsText.text = tips
        iconImageView.setImageResource(icon)
    }
}
