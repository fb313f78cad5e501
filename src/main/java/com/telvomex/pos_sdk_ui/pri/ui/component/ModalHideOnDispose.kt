/*
 * Acts as a DisposableEffect result that hides the given bottom modal when the effect leaves
 * composition or restarts.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.compose.runtime.DisposableEffectResult

import com.telvomex.pos_sdk_ui.pri.provider.PPBottomModalState

private class ModalHideOnDispose(private val modal: PPBottomModalState) : DisposableEffectResult {
    override fun dispose() {
        // Failures while hiding the modal are ignored
        try {
            modal.hide()
        } catch (e: Exception) {
        }
    }
}
