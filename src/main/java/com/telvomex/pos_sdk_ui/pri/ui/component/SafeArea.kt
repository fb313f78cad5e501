/*
 * Converts the top and bottom system-bar insets from pixels to dp using the current composition
 * density, for padding content clear of them.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun topSafeAreaHeightDp(): Dp {
    val density = LocalDensity.current
    // Pixels are divided by density, so 48 px at density 2 gives 24 dp.
    return with(density) { WindowInsets.systemBars.getTop(this).toDp() }
}

@Composable
fun bottomSafeAreaHeightDp(): Dp {
    val density = LocalDensity.current
    return with(density) { WindowInsets.systemBars.getBottom(this).toDp() }
}
