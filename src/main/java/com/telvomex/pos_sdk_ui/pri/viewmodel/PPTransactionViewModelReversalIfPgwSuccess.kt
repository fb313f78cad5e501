/*
 * Looks up the stored transaction for the given id and, if the gateway approved it, sends it for
 * reversal, trying again until a success code comes back or the attempts run out.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

import com.telvomex.pos_sdk_common.enums.PPResponseCode
import com.telvomex.pos_sdk_common.enums.PPTransactionStatus
import com.telvomex.pos_sdk_core.pub.PPSdk
import kotlinx.coroutines.delay

/** 对当前交易发起冲正，成功返回 true；失败时按递增间隔（最长 2 秒）重试，最多重试 maxRetry 次。 */
internal suspend fun PPTransactionViewModel.reversalIfPgwSuccessIo(
    currentTransactionEntityId: Long?,
    maxRetry: Int
): Boolean {
    // A null id, a missing row or a sale the gateway did not approve returns false before any
    // reversal call is made.
    val id = currentTransactionEntityId ?: return false
    val dbTransaction = PPSdk.dbTransactionDao.findById(id) ?: return false
    if (dbTransaction.status != PPTransactionStatus.SUCCESS) return false
    repeat(maxRetry + 1) { attempt ->
        val resp = transactionRepository.reversal(dbTransaction)
        if (resp?.code == PPResponseCode.SUCCESS) return true
        if (attempt < maxRetry) {
            // With maxRetry 2 there are three attempts, with waits of 300 ms and then 600 ms, and
            // no wait after the last attempt.
            val delayMs = (300L * (attempt + 1)).coerceAtMost(2000L)
            delay(delayMs)
        }
    }
    return false
}
