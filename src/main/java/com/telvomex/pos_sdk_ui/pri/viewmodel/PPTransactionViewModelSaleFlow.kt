/*
 * Runs one sale for a PPTransactionViewModel: preparation on the main thread, the use case call,
 * storing the returned transaction entity id, then reporting success, failure or an unknown
 * outcome through the callback on the main thread. Card scheme handling is started alongside
 * without being awaited, so the callback can fire before it ends.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.telvomex.pos_sdk_common.enums.PPResponseCode
import com.telvomex.pos_sdk_common.enums.PPTransactionResponseSubCode
import com.telvomex.pos_sdk_common.utils.PPLogger
import com.telvomex.pos_sdk_core.pri.data.network.dto.PPSaleTransactionDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sale-transaction coroutine of [PPTransactionViewModel].
 */
internal suspend fun PPTransactionViewModel.startSaleTransactionFlow(saleTransactionDto: PPSaleTransactionDto,
                                                                      context: Context,
                                                                      callback: (Boolean, PPTransactionResponseSubCode, PPResponseCode, String?) -> Unit) {
    try {
        withContext(Dispatchers.Main) {
            setRequestingStatus()
        }
        // A null result or null response gives the UNKNOWN failure below, while the entity id is
        // still stored from the second element.
        val result = saleTransactionUseCase.new(saleTransactionDto, traceNumber, currency, context)
        val saleResponse = result?.first
        currentTransactionEntityId = result?.second

        // Card scheme handling runs separately once a transaction entity exists
        if (cardScheme != null && currentTransactionEntityId != null) {
            // This job belongs to viewModelScope, so it is cancelled with the ViewModel and its
            // exceptions never reach the catch below.
            viewModelScope.launch {
                updateCardSchemeInBackground()
            }
        }

        if (saleResponse != null) {
            if (saleResponse.code == PPResponseCode.SUCCESS) {
                withContext(Dispatchers.Main) {
                    //sale transaction was successful
                    notifySaleSuccess(callback, saleResponse)
                }
            } else {
                withContext(Dispatchers.Main) {
                    notifySaleFailure(callback, saleResponse)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                callback(false, PPTransactionResponseSubCode.UNKNOWN, PPResponseCode.UNKNOWN, null)
            }
        }

    } catch (e: Exception) {
        // Exceptions from preparation or the use case are logged and reported as the same UNKNOWN
        // failure as a missing response.
        PPLogger.e("Coroutine error: ${e.message}")
        e.printStackTrace()

        withContext(Dispatchers.Main) {
            callback(false, PPTransactionResponseSubCode.UNKNOWN, PPResponseCode.UNKNOWN, null)
        }
    }
}
