/*
 * Closes the card payment screen through finishCardPayActivity, with no other work.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

internal fun PPTransactionViewModel.failedDelayFinish() {
    finishCardPayActivity()
}
