/*
 * Wraps the s2_please_sign layout as a secondary-screen view with no added behaviour.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen

import android.content.Context
import com.telvomex.pos_sdk_ui.R

class S2SignatureView(
    context: Context
) : SecondaryView(context, R.layout.s2_please_sign) {}
