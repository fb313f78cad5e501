/*
 * Stacks two buttons vertically, each in its own 54 dp row, with a 16 dp gap between the rows, and
 * wires each button to its own text and click callback. Both rows share the same layout, corner
 * radius and 18 sp text size, so the buttons differ only in their text, callback and color
 * arguments to FomoButton.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun VerticalTwoFomoButton(
    text1: String,
    onClick1: () -> Unit,
    text2: String,
    onClick2: () -> Unit,
    cornerRadius: Dp = 8.dp,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.height(54.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The 24 dp spacers on both sides of the row inset the button equally from the column
            // edges.
            Spacer(modifier = Modifier.width(24.dp))
            // The weight(1F) makes the button take whatever row width is left after the two
            // spacers, and fillMaxHeight stretches it to the 54 dp row height.
            FomoButton(
                text1,
                onClick1,
                Modifier
                    .fillMaxHeight()
                    .weight(1F),
                Color(0XFFAE0C13),
                Color.White,
                cornerRadius,
                18.sp,
            )
            Spacer(modifier = Modifier.width(24.dp))
        }
        // 分割符
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.height(54.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Spacer(modifier = Modifier.width(24.dp))
            // This button uses the same layout as the first, but its two color arguments come in
            // reverse order, and a trailing argument repeats that same color value.
            FomoButton(
                text2,
                onClick2,
                Modifier
                    .fillMaxHeight()
                    .weight(1F),
                Color.White,
                Color(0XFFAE0C13),
                cornerRadius,
                18.sp,
                Color(0XFFAE0C13),
            )
            Spacer(modifier = Modifier.width(24.dp))
        }
    }
}
