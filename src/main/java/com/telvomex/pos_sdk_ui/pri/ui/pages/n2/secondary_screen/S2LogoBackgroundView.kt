/*
 * Secondary-screen page that only inflates the s2_logo_back layout, with no updatable fields.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen

import android.content.Context
import com.telvomex.pos_sdk_ui.R

internal class S2LogoBackgroundView(context: Context) : SecondaryView(context, R.layout.s2_logo_back) {
}
