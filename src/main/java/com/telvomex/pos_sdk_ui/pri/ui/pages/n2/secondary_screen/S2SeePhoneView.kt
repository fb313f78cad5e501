/*
 * Secondary-screen page asking the customer to check their phone, reusing the s2_result_2 layout
 * with fixed title, icon and back text set in init. startTimer runs a ten-second countdown on the
 * caller's coroutine scope, writing the remaining seconds into the left text and pushing the view
 * to PPSdk each second.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.telvomex.pos_sdk_core.pub.PPSdk
import com.telvomex.pos_sdk_ui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class S2SeePhoneView(val viewModelScope: CoroutineScope, val context: Context) : SecondaryView(context, R.layout.s2_result_2) {
    private val titleText: TextView = renderView.findViewById(R.id.result2_title)
    private val leftText: TextView = renderView.findViewById(R.id.result2_left_text)
    private val pressBackText: TextView = renderView.findViewById(R.id.result2_press_back)
    private val iconImageView: ImageView = renderView.findViewById(R.id.result2_icon)
    /**
     * Countdown template read once in init; each "#" in it is replaced by the current count.
     */
    private val timeRemainingText: String
    private val defaultCount = 10
    private var count: Int = defaultCount
    private var timerJob: Job? = null
    init {
        timeRemainingText =  context.getString(R.string.tap_insert_card_countdown)
        titleText.text = context.getString(R.string.please_see_phone)
        iconImageView.setImageResource(R.drawable.info)
        pressBackText.text = context.getString(R.string.press_back_button_text)
    }

    /**
     * Resets to 10 and pushes the view at once, so "10" shows immediately; ten one-second ticks
     * follow, down to 0.
     */
    fun startTimer() {
        count = defaultCount
        leftText.text = timeRemainingText.replace("#", count.toString())
        PPSdk.updateSecondaryScreenView(renderView)

        // Cancels any running countdown first so a second call restarts from 10 instead of running
        // two loops.
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            while (true) {
                println("tick")
                delay(1000)

                // Text and screen updates switch to the main dispatcher because the scope's own
                // dispatcher is whatever the caller supplied.
                withContext(Dispatchers.Main) {
                    count--
                    leftText.text = timeRemainingText.replace("#", count.toString())
                    PPSdk.updateSecondaryScreenView(renderView)

                    // On the tick that reaches 0 the job cancels itself, and the loop ends at its
                    // next suspension point, so 0 is the last value shown.
                    if (count <= 0) {
                        stopTimer()
                    }
                }
            }
        }
    }

    fun stopTimer() {
        timerJob?.cancel()
        timerJob = null
    }
}
