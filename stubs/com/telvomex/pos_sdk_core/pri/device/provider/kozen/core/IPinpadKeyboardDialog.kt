/*
 * Replacement for the SDK's core module, which no registry serves: the on-screen PIN pad that the
 * card reader drives while the customer keys a PIN.
 */
package com.telvomex.pos_sdk_core.pri.device.provider.kozen.core

import android.view.View

interface IPinpadKeyboardDialog {
    fun show()
    fun dismiss()

    /** The pad's buttons by PinViewEnum type; valid once show has run. */
    fun mappingKeyView(): Map<String, View>
}
