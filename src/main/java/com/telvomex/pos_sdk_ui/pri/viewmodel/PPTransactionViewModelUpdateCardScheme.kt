/*
 * Writes the current card scheme into the stored transaction row by copying the row with only that
 * field changed.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

import com.telvomex.pos_sdk_core.pub.PPSdk

internal suspend fun PPTransactionViewModel.updateCardScheme() {
    val dao = PPSdk.dbTransactionDao
    // Throws if no current id is set; a missing row skips the update.
    val transactionId = currentTransactionEntityId!!

    val old = dao.findById(transactionId)
    old?.let {
        dao.update(it.copy(cardScheme = cardScheme!!))
    }
}
