/*
 * Closes the card payment activity after a failure and reports a NEW_TRANSACTION result, whose
 * data is the failure type encoded as JSON. When the context is a lifecycle owner, the result is
 * sent from onDestroy, so it arrives only after the activity is gone. Otherwise it is sent
 * immediately, before finishing.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.telvomex.pos_sdk_common.utils.PPJsonUtils
import com.telvomex.pos_sdk_common.utils.PPLogger
import com.telvomex.pos_sdk_core.pri.device.protocol.PPTransactionResultModel
import com.telvomex.pos_sdk_ui.pri.ui.activity.CardTransactionActivity
import com.telvomex.pos_sdk_ui.pub.PPTransactionResult
import kotlinx.serialization.encodeToString

internal suspend fun PPTransactionViewModel.finishWithFailure(context: Context) {
    val data = mapOf("failedType" to transactionFailedType.value.toString())

    val lifecycleOwner = context as? LifecycleOwner
    if (lifecycleOwner != null) {
        // The observer is registered before finishCardPayActivity is called, so the destroy event
        // cannot be missed.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                PPLogger.d("finishCardPayActivity onDestroy")
                // Removing the observer first means the result is dispatched only once for this
                // lifecycle.
                owner.lifecycle.removeObserver(this)
                CardTransactionActivity.ActivityBlockBridge.dispatchResult(
                    PPTransactionResultModel(
                        resultState = PPTransactionResult.NEW_TRANSACTION.value,
                        data = PPJsonUtils.createJsonBuilder().encodeToString(data)
                    )
                )
            }
        })
        finishCardPayActivity()
    } else {
        // Without a lifecycle to watch, the result is dispatched before the finish request rather
        // than after destruction.
        CardTransactionActivity.ActivityBlockBridge.dispatchResult(
            PPTransactionResultModel(
                resultState = PPTransactionResult.NEW_TRANSACTION.value,
                data = PPJsonUtils.createJsonBuilder().encodeToString(data)
            )
        )
        finishCardPayActivity()
    }
}
