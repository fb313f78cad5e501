/*
 * Converts a dp value to whole pixels using the screen density.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import android.content.Context

internal fun dp(value: Int, context: Context): Int {
    return (value * context.resources.displayMetrics.density).toInt()
}
