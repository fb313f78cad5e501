/*
 * Switches the view model's page status to REQUESTING; the function suspends but does no
 * asynchronous work itself.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

import com.telvomex.pos_sdk_common.enums.PPTransactionPageStatus

internal suspend fun PPTransactionViewModel.setRequestingStatus() {
    // Set the UI state to indicate that the transaction request is in progress
    transactionPageStatus = PPTransactionPageStatus.REQUESTING
}
