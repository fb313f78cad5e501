/*
 * Marks the view model's current transaction record as cancelled in the database. Nothing happens
 * without a current id or a matching record.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

import com.telvomex.pos_sdk_common.enums.PPTransactionStatus
import com.telvomex.pos_sdk_core.pub.PPSdk

suspend fun PPTransactionViewModel.cancelCurrentTransaction() {
    val dao = PPSdk.dbTransactionDao
    currentTransactionEntityId?.let { entityId ->
        dao.findById(entityId)?.let { tr ->
            dao.update(tr.copy(status = PPTransactionStatus.CANCELLED))
        }
    }
}
