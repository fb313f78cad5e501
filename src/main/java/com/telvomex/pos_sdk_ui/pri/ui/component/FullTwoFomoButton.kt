/*
 * Lays out two equal-width buttons side by side in a full-width 54dp row. The first is filled dark
 * red with white text, and the second is white with red text and a red border. Each button gets
 * its own label and click callback, and both use the caller's corner radius.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.compose.foundation.layout.Arrangement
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
fun FullTwoFomoButton(
    text1: String,
    onClick1: () -> Unit,
    text2: String,
    onClick2: () -> Unit,
    cornerRadius: Dp = 8.dp
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The 24dp spacers at each end and the 12dp gap between leave the rest of the width to the
        // two weight(1f) buttons; a 360dp row gives each (360 − 60) / 2 = 150dp.
        Spacer(modifier = Modifier.width(24.dp))
        FomoButton(
            text = text1,
            onClick = onClick1,
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            backgroundColor = Color(0xFFAE0C13),
            textColor = Color.White,
            cornerRadius = cornerRadius,
            textFontSize = 18.sp
        )
        Spacer(modifier = Modifier.width(12.dp))

        // Same height and weight as the first button, so the pair stays equal in size; the border
        // keeps this white button visible on a light background.
        FomoButton(
            text = text2,
            onClick = onClick2,
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            backgroundColor = Color.White,
            textColor = Color(0xFFAE0C13),
            cornerRadius = cornerRadius,
            textFontSize = 18.sp,
            borderColor = Color(0xFFAE0C13)
        )
        Spacer(modifier = Modifier.width(24.dp))
    }
}
