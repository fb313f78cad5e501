/*
 * Marks the view model's current transaction record as cancelled in the database. Nothing happens
 * without a current id or a matching record. resumeOnMain then starts a new sale from the waiting
 * page.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

import android.content.Context
import com.telvomex.pos_sdk_common.enums.PPTransactionFailedType
import com.telvomex.pos_sdk_common.enums.PPTransactionPageStatus
import com.telvomex.pos_sdk_common.enums.PPTransactionStatus
import com.telvomex.pos_sdk_core.pub.PPSdk

internal suspend fun PPTransactionViewModel.cancelCurrentTransaction() {
    val dao = PPSdk.dbTransactionDao
    currentTransactionEntityId?.let { entityId ->
        dao.findById(entityId)?.let { tr ->
            dao.update(tr.copy(status = PPTransactionStatus.CANCELLED))
        }
    }
}

internal fun PPTransactionViewModel.resumeOnMain(context: Context) {
    transactionFailedType = PPTransactionFailedType.NONE
    transactionPageStatus = PPTransactionPageStatus.WAITING_READING_CARD
    startSaleTransaction(context)
}
