/*
 * On-screen PIN entry: the title, one mask character per digit entered and a keypad drawn with
 * KeypadStyle. Digits stop at twelve; backspace drops the last one, or calls onCancel when there
 * is none; submit hands the digits to onSubmit.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.telvomex.pos_sdk_ui.R

/**
 * pin lives in remember, so it survives recomposition but not the recreation of the activity. Each
 * digit key, backspace and submit reads and writes this one state.
 */
@Composable
fun PinInput(title: String, onSubmit: (pin: String) -> Unit, onCancel: () -> Unit) {
    // Holds the digits as typed; the screen only ever shows their count.
    var pin by remember { mutableStateOf("") }
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = title, color = KeypadStyle.keypadNumberColor, fontSize = 20.sp, fontWeight = FontWeight.W700)
        // One asterisk per digit: after three digits, "***" is shown.
        Text(
            text = "*".repeat(pin.length),
            color = KeypadStyle.keypadNumberColor,
            fontSize = KeypadStyle.maskFontSize,
            fontWeight = KeypadStyle.maskFontWeight
        )
        // Four rows of three keys. The empty string bottom-left is drawn as a blank cell whose
        // click is disabled, and "<" is backspace.
        listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("", "0", "<")).forEach { row ->
            HorizontalDivider(color = KeypadStyle.dividerColor)
            Row(modifier = Modifier.fillMaxWidth().height(KeypadStyle.keypadButtonHeight)) {
                row.forEach { key ->
                    Box(
                        modifier = Modifier.weight(1f).fillMaxSize().clickable(enabled = key.isNotEmpty()) {
                            // Branch order matters here. Any key other than "<" is a digit and is
                            // appended only while fewer than 12 are held, so a thirteenth digit
                            // leaves pin as it was.
                            when {
                                key != "<" -> if (pin.length < 12) pin += key
                                // On "<", an empty pin cancels the entry, while otherwise one
                                // digit is removed, so "12" becomes "1".
                                pin.isEmpty() -> onCancel()
                                else -> pin = pin.dropLast(1)
                            }
                        },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = key,
                            color = KeypadStyle.keypadNumberColor,
                            fontSize = KeypadStyle.keypadButtonFontSize,
                            fontWeight = KeypadStyle.keypadButtonFontWeight
                        )
                    }
                }
            }
        }
        // Submit has no length check: onSubmit receives the current digits as they are, including
        // an empty string.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(KeypadStyle.keypadButtonHeight)
                .background(KeypadStyle.submitButtonColor)
                .clickable { onSubmit(pin) },
            contentAlignment = Alignment.Center
        ) {
            // The label comes from a string resource, so it follows the app's locale.
            Text(text = stringResource(R.string.confirm), color = KeypadStyle.submitTextColor, fontSize = 20.sp)
        }
    }
}
