/*
 * Signature step of a transaction screen. It forwards the amount, view model and both callbacks
 * unchanged to SignatureCapturePanel.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction

import androidx.compose.runtime.Composable
import com.telvomex.pos_sdk_ui.pri.ui.component.SignatureCapturePanel
import com.telvomex.pos_sdk_ui.pri.viewmodel.PPTransactionViewModel

@Composable
internal fun N2Signature(
    amount: String,
    viewModel: PPTransactionViewModel,
    onCancel: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    SignatureCapturePanel(amount, viewModel, onCancel = onCancel, onConfirm = onConfirm)
}
