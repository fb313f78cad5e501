/*
 * Failure screen of the N2 terminal. Icon, title, subtitle and buttons per failure type are those
 * of the P8N failure page, whose layout fits the N2 screen; onConfirm retries and onCancel leaves.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction

import androidx.compose.runtime.Composable
import com.telvomex.pos_sdk_common.enums.PPTransactionFailedType
import com.telvomex.pos_sdk_ui.pri.ui.pages.p8.P8NTransactionFailed

@Composable
fun N2TransactionFailed(
    amount: String,
    type: PPTransactionFailedType,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    P8NTransactionFailed(amount, type, onConfirm, onCancel)
}
