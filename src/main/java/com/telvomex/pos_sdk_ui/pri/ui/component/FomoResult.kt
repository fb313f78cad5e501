/*
 * Builds a result block with a square icon above centred text, stacked vertically and centred in
 * whatever space the caller's modifier provides. Icon size, text colour, font size and weight come
 * from parameters, and only the 24 dp gap between them is fixed.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun FomoResult(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    text: String,
    textColor: Color,
    iconSize: Dp = 80.dp,
    textFontSize: TextUnit = 24.sp,
    textFontWeight: FontWeight? = FontWeight.W700,
) {
    // Arrangement.Center only has a visible effect when the modifier gives the Column more height
    // than its content needs.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = "result icon",
            modifier = Modifier
                .width(iconSize)
                .height(iconSize)
        )
        // A fixed 24 dp spacer separates the icon from the text and does not scale with iconSize.
        Box(modifier = Modifier.height(24.dp))
        // A null textFontWeight leaves the weight to the Text default, and TextAlign.Center
        // centres each line when the text wraps.
        Text(
            text = text,
            color = textColor,
            fontSize = textFontSize,
            fontWeight = textFontWeight,
            textAlign = TextAlign.Center
        )
    }
}
