/*
 * stopTimer is called on every tick that leaves count at zero or below.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

/**
 * Counts the timer of [PPTransactionViewModel] down by one tick and stops it once the
 * count reaches zero.
 */
internal fun PPTransactionViewModel.onTimerTick() {
    count--
    if (count <= 0) {
        stopTimer()
    }
}
