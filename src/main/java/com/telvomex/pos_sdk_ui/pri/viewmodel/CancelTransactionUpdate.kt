/*
 * Rewrites only the status of the current stored transaction after a cancel-type result; with no
 * current id or no matching row, nothing is written.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

import com.telvomex.pos_sdk_common.enums.PPTransactionStatus
import com.telvomex.pos_sdk_core.pub.PPSdk
import com.telvomex.pos_sdk_ui.pub.PPTransactionResult

internal suspend fun PPTransactionViewModel.cancelTransactionUpdate(ret: PPTransactionResult) {
    val transactionDao = PPSdk.dbTransactionDao
    currentTransactionEntityId?.let {
        transactionDao.findById(it)?.let { originEntity ->
            val nextStatus = if (ret == PPTransactionResult.VOID) PPTransactionStatus.VOIDS else PPTransactionStatus.CANCELLED
            transactionDao.update(originEntity.copy(status = nextStatus))
        }
    }
}
