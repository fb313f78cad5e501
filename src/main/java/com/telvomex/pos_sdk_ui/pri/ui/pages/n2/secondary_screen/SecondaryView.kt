/*
 * Base for secondary-screen views. It inflates the given layout once, under the secondary theme,
 * and exposes the inflated tree through renderView.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import com.telvomex.pos_sdk_ui.R

open class SecondaryView(context: Context, @LayoutRes id: Int) {
    private val themedContext = ContextThemeWrapper(context, R.style.Theme_FomoPosSecondary)
    /**
     * With a null parent, the root element's layout params are dropped, so the caller sets sizing
     * when it attaches the view.
     */
    private val secondaryContentView: View = LayoutInflater.from(themedContext).inflate(id, null)
    val renderView: View
        get() = secondaryContentView
}
