/*
 * Draws a full-width horizontal dashed line on a Canvas that is as tall as the stroke width, read
 * as dp. The draw lambda is memoized with remember, keyed on all four parameters, so a new lambda
 * and path effect are built only when one of them changes.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * A dashed line composable.
 *
 * @param color Color of the dash
 * @param dashLength Length of each dash in the dashed line
 * @param gapLength Length of the gap between each dash in the dashed line
 * @param strokeWidth Width of the line
 */
@Composable
fun HorizontalDashedLine(
    color: Color = Color.Gray,
    dashLength: Float = 5f,
    gapLength: Float = 5f,
    strokeWidth: Float = 1f,
) {
    // The keys cover every captured value, so recomposing with a new color or length rebuilds the
    // lambda instead of drawing with the old values.
    val onDraw: DrawScope.() -> Unit = remember(color, strokeWidth, dashLength, gapLength) {
        {
            // Intervals alternate on and off lengths in pixels: with the defaults 5 and 5, each
            // 10-pixel period is half dash and half gap, and phase 0 starts on a dash.
            val pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(dashLength, gapLength),
                0f   // phase
            )
            drawLine(
                color = color,
                start = Offset(0f, size.height / 2),
                end = Offset(size.width, size.height / 2),
                strokeWidth = strokeWidth,
                pathEffect = pathEffect
            )
        }
    }

    // The canvas height reads strokeWidth as dp while drawLine reads it as pixels, so at density 2
    // a width of 1 gives a 2-pixel-tall canvas with a 1-pixel line centered at y = 1.
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(strokeWidth.dp),
        onDraw = onDraw
    )
}
