/*
 * Suspends for the given milliseconds, then switches to the main dispatcher to close the card
 * payment screen.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun PPTransactionViewModel.delaySuccessResetBody(duration: Long) {
    withContext(Dispatchers.IO) {
        delay(duration)
    }

    withContext(Dispatchers.Main) {
        finishCardPayActivity()
    }
}
