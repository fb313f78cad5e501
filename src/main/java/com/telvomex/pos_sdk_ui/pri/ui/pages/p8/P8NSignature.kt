/*
 * Shows the signature step of a payment by passing the amount, view model and both callbacks
 * unchanged into SignatureCapturePanel, hosted inside P8NScaffold.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.p8

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.telvomex.pos_sdk_ui.pri.ui.component.SignatureCapturePanel
import com.telvomex.pos_sdk_ui.pri.viewmodel.PPTransactionViewModel

@Composable
internal fun P8NSignature(
    amount: String,
    viewModel: PPTransactionViewModel,
    onCancel: () -> Unit,
    onConfirm: (sigPath: String) -> Unit,
) {
    // Both positional flags of P8NScaffold are false here, and the background is a fixed opaque
    // color written in ARGB form.
    P8NScaffold(false, false, background = Color(0xFFF4F6F8), content = {
        SignatureCapturePanel(
            amount = amount,
            viewModel = viewModel,
            onCancel = onCancel,
            onConfirm = onConfirm
        )
    })
}
