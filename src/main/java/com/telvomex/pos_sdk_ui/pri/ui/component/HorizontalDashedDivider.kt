/*
 * Draws a dashed horizontal line on a Canvas by stepping across its width and stroking
 * fixed-length segments separated by fixed gaps.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun HorizontalDashedDivider(
    color: Color = Color.Gray,
    dashWidth: Dp = 3.dp,
    dashGap: Dp = 3.dp,
    strokeWidth: Dp = 1.dp,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(strokeWidth)
) {
    Canvas(modifier = modifier) {
        val dashWidthPx = dashWidth.toPx()
        val dashGapPx = dashGap.toPx()
        val totalWidth = size.width
        var currentX = 0f

        // Draw dashes along the top edge until the full width is covered
        while (currentX < totalWidth) {
            // With y at 0, the stroke is centred on the top edge of the canvas.
            drawLine(
                color = color,
                start = Offset(currentX, 0f),
                end = Offset(currentX + dashWidthPx, 0f),
                strokeWidth = strokeWidth.toPx()
            )
            // Each step moves one dash plus one gap, so the last dash can run past the width: on
            // 8dp with 3dp dashes and gaps, dashes cover 0–3dp and 6–9dp.
            currentX += dashWidthPx + dashGapPx
        }
    }
}
