/*
 * Holds the fixed sizes, font weights and colors for a keypad, its divider, its submit button and
 * its mask text in one shared object, so every screen that reads it gets the same values and none
 * can change at runtime.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The style of the keypad.
 *
 * @param keypadButtonHeight The height of the keypad button.
 * @param keypadButtonFontSize The font size of the keypad button.
 * @param keypadButtonFontWeight The font weight of the keypad button.
 * @param keypadNumberColor The color of the number in the keypad button.
 * @param keypadPressedColor The color of the pressed keypad button.
 * @param dividerColor The color of the divider.
 * @param submitButtonColor The color of the submit button.
 * @param submitTextColor The color of the submit button text.
 * @param maskFontSize The font size of the mask.
 * @param maskFontWeight The font weight of the mask.
 */
object KeypadStyle {
    /**
     * Dp sizes follow screen density, while the sp font sizes below also scale with the user's
     * font-size setting.
     */
    val keypadButtonHeight = 48.dp
    val keypadButtonFontSize = 28.sp
    val keypadButtonFontWeight = FontWeight.W600

    val keypadNumberColor = Color.Black
    val keypadPressedColor = Color(0xffe8f0ff)
    val dividerColor = Color(0xffeeeeee)
    val submitButtonColor = Color(0xffae0c13)
    val submitTextColor = Color.White

    /**
     * The mask text is larger and heavier than the keypad digits: 64 sp at W800 against 28 sp at
     * W600.
     */
    val maskFontSize = 64.sp
    val maskFontWeight = FontWeight.W800
}
