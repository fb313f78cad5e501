/*
 * Secondary-screen view for the tap-or-insert-card layout. It looks up the title and countdown
 * views once, at construction, and callers then update their text through the two methods.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen

import android.content.Context
import android.widget.TextView
import com.telvomex.pos_sdk_ui.R
import kotlinx.coroutines.CoroutineScope

class S2TapInsertCardView(
    val viewModelScope: CoroutineScope,
    context: Context
) : SecondaryView(context, R.layout.s2_tap_insert_card) {
    private val countdownText = renderView.findViewById<TextView>(R.id.tap_insert_card_text_countdown)
    private val titleText = renderView.findViewById<TextView>(R.id.tap_insert_card_title)
    /**
     * The template is read once and never changed. Each update starts again from the text with its
     * '#' markers.
     */
    private val timeRemainingText = context.getString(R.string.tap_insert_card_countdown)

    fun updateCountdown(seconds: Int) {
        // Every '#' in the template becomes the seconds value. For example, a template "# s" with
        // 15 gives "15 s".
        countdownText.text = timeRemainingText.replace("#", seconds.toString())
    }

    fun updateTitle(title: String) {
        titleText.text = title
    }
}
