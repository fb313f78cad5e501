/*
 * Ends a successful signature save by clearing the saving flag, then passing the saved file path
 * to the confirm callback.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.compose.runtime.MutableState

internal class SignatureConfirmSuccess(
    private val onConfirm: (String) -> Unit,
    private val filePath: String,
    private val saving: MutableState<Boolean>
) {
    suspend fun execute() {
        saving.value = false
        onConfirm(filePath)
    }
}
