/*
 * Runs updateCardScheme on the IO dispatcher, so its database lookup and update happen off the
 * calling thread.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PPTransactionViewModel.updateCardSchemeInBackground() {
    withContext(Dispatchers.IO) {
        updateCardScheme()
    }
}
