/*
 * Replacement for the SDK's core module, which no registry serves. The payment gateway is a server
 * this machine lacks: PPGatewayStandIn answers in its place, from the request alone, and records
 * every request, signature and reversal that it was sent (refused reversals in a list of their
 * own). Its rule: a sale whose amount ends in 51 minor units (12.51, say) is declined with code 51,
 * every other sale is approved with code 00.
 */
package com.telvomex.pos_sdk_core.pri.data.network.repository

import android.content.Context
import com.telvomex.pos_sdk_common.enums.PPResponseCode
import com.telvomex.pos_sdk_common.enums.PPTransactionResponseSubCode
import com.telvomex.pos_sdk_common.enums.PPTransactionStatus
import com.telvomex.pos_sdk_common.utils.PPJsonUtils
import kotlinx.serialization.encodeToString
import com.telvomex.pos_sdk_configuration.PPSdkConfiguration
import com.telvomex.pos_sdk_configuration.PPSdkCurrency
import com.telvomex.pos_sdk_core.pri.data.db.PPTransactionEntity
import com.telvomex.pos_sdk_core.pri.data.network.dto.PPSaleTransactionDto
import com.telvomex.pos_sdk_core.pri.data.network.dto.PPSaleTransactionResponseDto
import com.telvomex.pos_sdk_core.pri.device.PPTerminalStandIn
import com.telvomex.pos_sdk_core.pub.PPSdk
import java.io.File

object PPGatewayStandIn {
    val requests = mutableListOf<Map<String, String>>()
    val signatures = mutableListOf<Pair<String, String>>()
    val reversals = mutableListOf<String>()
    val refusedReversals = mutableListOf<String>()
    private val approved = mutableSetOf<String>()

    @Synchronized
    fun sale(request: Map<String, String>): Map<String, String> {
        requests += request
        val trace = request.getValue("traceNumber")
        val code = if (request.getValue("amount").toLong() % 100 == 51L) "51" else "00"
        if (code == "00") approved += trace
        val transactionId = "${request["tid"]}-$trace"
        return mapOf(
            "11" to trace,
            "39" to code,
            "63" to PPJsonUtils.createJsonBuilder().encodeToString(mapOf("transactionId" to transactionId)),
        )
    }

    @Synchronized
    fun signature(traceNumber: String, file: File): Boolean {
        if (traceNumber !in approved || !file.isFile || file.length() == 0L) return false
        signatures += traceNumber to file.path
        return true
    }

    /** Only an approved sale can be reversed, and only once. */
    @Synchronized
    fun reverse(traceNumber: String): Boolean {
        if (!approved.remove(traceNumber)) {
            refusedReversals += traceNumber
            return false
        }
        reversals += traceNumber
        return true
    }
}

class PPTransactionRepository {

    suspend fun create(
        sale: PPSaleTransactionDto,
        traceNumber: String,
        currency: PPSdkCurrency,
        context: Context
    ): Triple<PPSaleTransactionResponseDto?, Long?, PPTransactionStatus?> {
        val card = PPTerminalStandIn.cardRead ?: return Triple(null, null, PPTransactionStatus.FAILED)
        val request = mapOf(
            "amount" to sale.amount.toString(),
            "currency" to currency.textValue,
            "traceNumber" to traceNumber,
            "mid" to PPSdkConfiguration.sdkApiConfig.mid,
            "tid" to PPSdkConfiguration.sdkApiConfig.tid,
            "pan" to "*".repeat((card.number.length - 4).coerceAtLeast(0)) + card.number.takeLast(4),
            "scheme" to card.scheme.name,
            "application" to (PPTerminalStandIn.application ?: ""),
            "entryMode" to card.entryMode.name,
            "pinVerified" to (card.pin != null).toString(),
        )
        val response = PPGatewayStandIn.sale(request)
        val approved = response["39"] == "00"
        val status = if (approved) PPTransactionStatus.SUCCESS else PPTransactionStatus.FAILED
        val id = PPSdk.dbTransactionDao.insert(
            PPTransactionEntity(
                amount = sale.amount,
                trackNumber = traceNumber,
                responseJson = PPJsonUtils.createJsonBuilder().encodeToString(response),
                timestamp = System.currentTimeMillis(),
                cardScheme = card.scheme,
                status = status,
            )
        )
        // Tag 8A, the authorisation response code, goes back to the card.
        val code55 = "8A02" + response.getValue("39").toByteArray().joinToString("") { "%02X".format(it) }
        val dto = PPSaleTransactionResponseDto(
            if (approved) PPResponseCode.SUCCESS else PPResponseCode.DECLINED,
            PPTransactionResponseSubCode.NONE,
            code55
        )
        return Triple(dto, id, status)
    }

    suspend fun signatureUpload(traceNumber: String, path: String): Boolean =
        PPGatewayStandIn.signature(traceNumber, File(path))

    suspend fun reversal(entity: PPTransactionEntity): PPSaleTransactionResponseDto? {
        val reversed = PPGatewayStandIn.reverse(entity.trackNumber)
        if (reversed) PPSdk.dbTransactionDao.update(entity.copy(status = PPTransactionStatus.REVERSED))
        return PPSaleTransactionResponseDto(
            if (reversed) PPResponseCode.SUCCESS else PPResponseCode.DECLINED,
            PPTransactionResponseSubCode.NONE,
            null
        )
    }
}
