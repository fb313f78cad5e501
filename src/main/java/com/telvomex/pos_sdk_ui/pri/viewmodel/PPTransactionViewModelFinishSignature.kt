/*
 * Clears the loading indicator and the in-signature flag together.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

private suspend fun PPTransactionViewModel.finishSignature() {
    showLoadingIndicator = false
    inTheSignature = false
}
