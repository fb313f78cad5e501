/*
 * One FomoButton across the screen's width, 54 dp tall, between 24 dp side margins, in the brand
 * red with white text unless other colours are given.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun FullSingleFomoButton(
    text: String,
    onClick: () -> Unit,
    backgroundColor: Color = Color(0xFFAE0C13),
    textColor: Color = Color.White,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp)
    ) {
        Spacer(modifier = Modifier.width(24.dp))
        FomoButton(
            text = text,
            onClick = onClick,
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            backgroundColor = backgroundColor,
            textColor = textColor
        )
        Spacer(modifier = Modifier.width(24.dp))
    }
}
