/*
 * Provides branded Material 3 buttons. FomoButton maps colour, corner radius, font size and an
 * optional border onto a Button holding one bold, centred label. The white and red variants pass
 * the brand red and white, in swapped roles, to FullSingleFomoButton.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun FullFomoWhiteButton(text: String, onClick: () -> Unit) {
    FullSingleFomoButton(
        text = text,
        backgroundColor = Color.White,
        textColor = Color(0xFFAE0C13),
        onClick = onClick
    )
}

@Composable
fun FullFomoRedButton(text: String, onClick: () -> Unit) {
    FullSingleFomoButton(text, onClick, Color(0xFFAE0C13), Color.White)
}

@Composable
fun FomoButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color(0xFFAE0C13),
    textColor: Color = Color.White,
    cornerRadius: Dp = 8.dp,
    textFontSize: TextUnit = 20.sp,
    borderColor: Color? = null
) {
    // A null borderColor yields a null stroke, so Button draws no outline; any colour gives a 1 dp
    // border.
    val borderStroke: BorderStroke? = borderColor?.let {
        BorderStroke(width = 1.dp, color = it)
    }

    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(cornerRadius),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor
        ),
        border = borderStroke,
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 12.dp)
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = textFontSize,
            fontWeight = FontWeight.W700,
            textAlign = TextAlign.Center,
        )
    }
}
