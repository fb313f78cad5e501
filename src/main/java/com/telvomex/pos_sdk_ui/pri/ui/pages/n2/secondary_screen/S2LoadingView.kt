/*
 * Loading page for the secondary customer display, built from the s2_loading layout. showLoading
 * hands the rendered layout and a loading GIF to PPSdk, while updateTips and updateSubTips only
 * set text and call no PPSdk method themselves.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen

import android.content.Context
import android.widget.TextView
import com.telvomex.pos_sdk_common.utils.PPSecondaryScreenUtils
import com.telvomex.pos_sdk_core.pub.PPSdk
import com.telvomex.pos_sdk_ui.R

internal class S2LoadingView(context: Context) : SecondaryView(context, R.layout.s2_loading) {
    private val tipsText = renderView.findViewById<TextView>(R.id.loading_tips)
    private val subTipsText = renderView.findViewById<TextView>(R.id.loading_sub_tips)

    fun showLoading(context: Context) {
        val loadingGifWidth = 60
        val loadingGifHeight = 60
        // The GIF is 60 by 60 and sits 20 from the top, centred on the first value of
        // getSecondaryScreenSize, which is used as the width; with a width of 320, x = (320 - 60)
        // / 2 = 130, and integer division floors odd gaps.
        PPSdk.updateSecondaryScreenView(
            renderView,
            PPSecondaryScreenUtils.getLoadingGifPath(context),
            ((PPSdk.getSecondaryScreenSize().first) - loadingGifWidth) / 2,
            20,
            loadingGifWidth,
            loadingGifHeight
        )
    }

    fun updateTips(text: String) {
        tipsText.text = text
    }

    fun updateSubTips(text: String) {
        subTipsText.text = text
    }
}
