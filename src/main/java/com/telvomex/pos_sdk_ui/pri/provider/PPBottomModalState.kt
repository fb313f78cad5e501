/*
 * Holds a bottom modal's text, confirm colour and callbacks, with only visibility kept as Compose
 * state. show overwrites every field and then sets visible, and hide only clears it. Every write
 * of visible counts as a change, so a show while the modal is up redraws it with the new fields.
 */
package com.telvomex.pos_sdk_ui.pri.provider

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

data class PPBottomModalState(
    var title: String = "",
    var content: String = "",
    var cancelText: String ="",
    var confirmText: String = "",
    var confirmBgColor: Color = Color.Transparent,
    var onConfirm: () -> Unit = {},
    var onCancel: () -> Unit = {}
) {
    // Declared in the body, so the data class's equals, copy and toString ignore it.
    var visible by mutableStateOf(false, neverEqualPolicy())

    // Omitted arguments reset to their defaults rather than keeping earlier values.
    fun show(
        title: String = "",
        content: String = "",
        cancelText: String = "",
        confirmText: String = "",
        confirmBgColor: Color = Color.Transparent,
        onConfirm: () -> Unit = {},
        onCancel: () -> Unit = {}
    ) {
        this.title = title
        this.content = content
        this.cancelText = cancelText
        this.confirmText = confirmText
        this.confirmBgColor = confirmBgColor
        this.onConfirm = onConfirm
        this.onCancel = onCancel
        this.visible = true
    }

    fun hide() {
        this.visible = false
    }
}
