/*
 * Ends a failed signature save by clearing the saving flag, then passing the thrown error to the
 * error callback.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.compose.runtime.MutableState

internal class SignatureConfirmFailure(
    private val onError: (Throwable) -> Unit,
    private val throwable: Throwable,
    private val saving: MutableState<Boolean>
) {
    suspend fun execute() {
        saving.value = false
        onError(throwable)
    }
}
