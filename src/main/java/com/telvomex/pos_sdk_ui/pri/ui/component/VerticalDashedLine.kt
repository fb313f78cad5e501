/*
 * Draws a vertical dashed line down the full height of its parent, inside a Canvas whose width is
 * strokeWidth in dp.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.dp

@Composable
fun VerticalDashedLine(
    color: Color = Color(0x33919EAB),
    dashLength: Float = 5f,
    gapLength: Float = 5f,
    strokeWidth: Float = 1f
) {
    Canvas(
        modifier = Modifier
            .fillMaxHeight()
            .width(strokeWidth.dp)
    ) {
        // Centres the stroke horizontally. For example, a canvas 2px wide gives x = 1, so half the
        // stroke falls on each side.
        val x = size.width / 2
        val startY = 0f
        val endY = size.height

        // The stroke width and the dash and gap lengths are in pixels, not dp. With the defaults
        // the line is 5px on and 5px off, and phase 0 starts it with a dash at y = 0.
        drawLine(
            color = color,
            start = Offset(x, startY),
            end = Offset(x, endY),
            strokeWidth = strokeWidth,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashLength, gapLength), 0f)
        )
    }
}
