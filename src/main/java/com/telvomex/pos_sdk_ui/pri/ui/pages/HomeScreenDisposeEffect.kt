/*
 * Implements DisposableEffectResult so a Compose DisposableEffect block can return it, and Compose
 * calls dispose when that effect leaves composition or its keys change; both teardown steps run
 * there, timer first.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages

import androidx.compose.runtime.DisposableEffectResult
import com.telvomex.pos_sdk_common.constant.KeyboardHardwareInput
import com.telvomex.pos_sdk_core.pub.PPSdk
import com.telvomex.pos_sdk_ui.pri.viewmodel.PPTransactionViewModel

/**
 * Stops the transaction timer and removes the payment main hardware input on dispose
 *
 */
internal class HomeScreenDisposeEffect (private val viewModel: PPTransactionViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.stopTimer()
        PPSdk.removeHardwareInput(KeyboardHardwareInput.paymentMain)
    }
}
