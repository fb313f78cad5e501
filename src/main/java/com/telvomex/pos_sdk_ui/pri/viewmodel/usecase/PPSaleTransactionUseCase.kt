/*
 * Sends a sale-creation request to the transaction repository on the IO dispatcher and returns the
 * triple it produces: a response, a Long and a status. The repository's result is passed to a
 * local on the Main dispatcher before being returned. Any exception is logged and becomes a triple
 * in which only the status, FAILED, is non-null.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel.usecase

import android.content.Context
import com.telvomex.pos_sdk_common.enums.PPTransactionStatus
import com.telvomex.pos_sdk_common.utils.PPLogger
import com.telvomex.pos_sdk_configuration.PPSdkCurrency
import com.telvomex.pos_sdk_core.pri.data.network.dto.PPSaleTransactionDto
import com.telvomex.pos_sdk_core.pri.data.network.dto.PPSaleTransactionResponseDto
import com.telvomex.pos_sdk_core.pri.data.network.repository.PPTransactionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PPSaleTransactionUseCase(
    private val repository: PPTransactionRepository,
) {
    suspend fun new(
        saleTransactionDto: PPSaleTransactionDto,
        traceNumber: String,
        currency: PPSdkCurrency,
        context: Context
    ): Triple<PPSaleTransactionResponseDto?, Long?, PPTransactionStatus?>? {
        return try {
            PPLogger.d("SaleTransactionUseCase::new")

            var result: Triple<PPSaleTransactionResponseDto?, Long?, PPTransactionStatus?>? = null
            withContext(Dispatchers.IO) {
                val response = repository.create(saleTransactionDto, traceNumber, currency, context)
                // Each withContext suspends until its block finishes, so the result is already set
                // when it is returned.
                withContext(Dispatchers.Main) {
                    result = response
                }
            }
            result
        } catch (ex: Exception) {
            // If the exception has no message, a fixed tag is logged in its place.
            val errorMessage = ex.message
                ?: "[SaleTransactionUseCase::new] Unknow Exception"
            PPLogger.e(errorMessage)
            Triple(null, null, PPTransactionStatus.FAILED)
        }
    }
}
