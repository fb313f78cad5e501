/*
 * Closes the card payment screen through finishCardPayActivity and does nothing else.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

internal fun PPTransactionViewModel.cancelFinish() {
    finishCardPayActivity()
}
