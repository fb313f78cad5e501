/*
 * Result page for the secondary screen on the s2_result_2 layout, with a title, left text,
 * back-prompt text and icon, where update lets callers change any subset of them.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.telvomex.pos_sdk_ui.R

class S2ResultView2(context: Context) : SecondaryView(context, R.layout.s2_result_2) {
    private val titleText = renderView.findViewById<TextView>(R.id.result2_title)
    private val leftText = renderView.findViewById<TextView>(R.id.result2_left_text)
    private val pressBackText = renderView.findViewById<TextView>(R.id.result2_press_back)
    private val iconImageView = renderView.findViewById<ImageView>(R.id.result2_icon)

    /**
     * A null argument leaves that field as it was, so repeated calls can patch single fields; icon
     * must be a drawable resource id, and titleColor is a Long so ARGB literals above
     * Int.MAX_VALUE need no sign handling.
     */
    fun update(
        title: String? = null,
        titleColor: Long = 0xFFB71D18,
        left: String? = null,
        pressBack: String? = null,
        @DrawableRes icon: Int? = null
    ) {
        title?.let { titleText.text = it }
        left?.let { leftText.text = it }
        pressBack?.let { pressBackText.text = it }
        icon?.let { iconImageView.setImageResource(it) }
        // Runs on every call, so leaving out titleColor resets the title to the default colour
        // even when only other fields change; toInt keeps the low 32 bits as the ARGB int.
        titleText.setTextColor(titleColor.toInt())
    }
}
