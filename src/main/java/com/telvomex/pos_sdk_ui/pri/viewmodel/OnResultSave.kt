/*
 * Loads a stored transaction by id, encodes it as JSON and passes it with the result value to the
 * card transaction activity's bridge; a missing row falls back to onResultFailed.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

import com.telvomex.pos_sdk_common.utils.PPJsonUtils
import com.telvomex.pos_sdk_core.pri.device.protocol.PPTransactionResultModel
import com.telvomex.pos_sdk_core.pub.PPSdk
import com.telvomex.pos_sdk_ui.pri.ui.activity.CardTransactionActivity
import com.telvomex.pos_sdk_ui.pub.PPTransactionResult

import kotlinx.serialization.encodeToString

internal suspend fun PPTransactionViewModel.onResultSave(
    entityId: Long,
    model: PPTransactionResult,
) {
    try {
        val txnEntity = PPSdk.dbTransactionDao.findById(entityId)
        if (txnEntity != null) {
            // The whole entity is encoded, not just its status.
            val json = PPJsonUtils.createJsonBuilder().encodeToString(txnEntity)

            CardTransactionActivity.ActivityBlockBridge.dispatchResult(
                PPTransactionResultModel(
                    model.value,
                    json
                )
            )
        } else {
            onResultFailed(model)
        }
    } catch (_: Exception) {
        onResultFailed(model)
    }
}
