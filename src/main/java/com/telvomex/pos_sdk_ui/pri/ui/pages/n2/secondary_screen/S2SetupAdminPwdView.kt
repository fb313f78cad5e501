/*
 * Admin password setup prompt for the secondary screen; update always sets both title and tips
 * text together, so callers pass both strings each time.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen

import android.content.Context
import android.widget.TextView
import com.telvomex.pos_sdk_ui.R

internal class S2SetupAdminPwdView(context: Context) : SecondaryView(context, R.layout.s2_setup_admin_pwd) {
    private val titleText = renderView.findViewById<TextView>(R.id.setup_admin_pwd_title)
    private val tipsText = renderView.findViewById<TextView>(R.id.setup_admin_pwd_text)

    fun update(title: String, tips: String) {
        titleText.text = title
        tipsText.text = tips
    }
}
