/*
 * Shows a loading state as a white spinning indicator above a white text label. Both are stacked
 * and centered in a Column whose size and placement come from the caller's modifier.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * This composable draws a loading box with the given text.
 *
 * @param modifier The modifier to apply to this composable.
 * @param text The text to display inside the loading box.
 */
@Composable
fun LoadingBox(modifier: Modifier = Modifier, text: String) {
    // Centering acts only within the space the caller's modifier gives; without a size, the column
    // wraps its children.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With no progress value the indicator is indeterminate and keeps animating; it is a fixed
        // 120 by 120 dp with a 12 dp ring.
        CircularProgressIndicator(
            modifier = Modifier
                .width(120.dp)
                .height(120.dp),
            color = Color.White,
            strokeWidth = 12.dp,
        )

        // An empty box used as a 40 dp vertical gap between the spinner and the label.
        Box(
            Modifier
                .height(40.dp)
        )
        // Long text wraps onto more lines, and each line stays centered under the spinner.
        Text(
            text = text,
            color =
                Color.White,
            fontSize = 32.sp,
            fontWeight = FontWeight.W700,
            textAlign = TextAlign.Center
        )
    }
}
