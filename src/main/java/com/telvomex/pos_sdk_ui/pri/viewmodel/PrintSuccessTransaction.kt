/*
 * Prints a receipt for a stored successful card transaction at most once, then closes the card
 * payment screen after a pause. The transaction record is loaded by id, and its host response JSON
 * is decoded into a flat string map. Fields "11" and "63" must both be present and non-empty for a
 * receipt to be printed. Field 63 is itself parsed as a JSON object to get the transaction id. Any
 * exception while decoding or printing is only logged, and the screen still closes afterwards.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

import android.content.Context
import android.icu.text.SimpleDateFormat
import com.telvomex.pos_sdk_common.enums.PPTransactionPageSuccessSubType
import com.telvomex.pos_sdk_common.models.PPPrintLanguage
import com.telvomex.pos_sdk_common.models.PPTransactionPrintModel
import com.telvomex.pos_sdk_common.utils.PPJsonUtils
import com.telvomex.pos_sdk_common.utils.PPLogger
import com.telvomex.pos_sdk_common.utils.PPPrinterUtils
import com.telvomex.pos_sdk_common.utils.minorUnitToAmount
import com.telvomex.pos_sdk_configuration.PPSdkConfiguration
import com.telvomex.pos_sdk_core.pri.utils.PPConfigurationManager
import com.telvomex.pos_sdk_core.pub.PPSdk
import com.telvomex.pos_sdk_ui.R
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal suspend fun PPTransactionViewModel.printSuccessTransactionAfterDelay(entityId: Long, context: Context) {
    // The flag is set before the record lookup, so a second call returns here even when the first
    // found no record or failed to print.
    if (printed) {
        return
    }
    printed = true
    val dao = PPSdk.dbTransactionDao
    PPLogger.d("printSuccessTransaction: 2 -> $entityId")
    dao.findById(entityId)?.run {
        PPLogger.d("printSuccessTransaction: 3 -> $amount")
        try {
            val merchantConfiguration = PPConfigurationManager.getConfiguration()
            // If any value in the response is not a JSON string, decoding throws and the catch
            // below skips printing.
            val responseMap = PPJsonUtils.createJsonBuilder()
                .decodeFromString<Map<String, String>>(responseJson)
            // "11" holds the trace number, "63" a JSON object carrying the transaction id
            val rrn = responseMap["11"]
            val t63 = responseMap["63"]
            PPLogger.d("printSuccessTransaction: 4 -> $trackNumber, $t63")
            if (!rrn.isNullOrEmpty() && !t63.isNullOrEmpty()) {
                val tag63Map = PPJsonUtils.createJsonBuilder().parseToJsonElement(t63).jsonObject
                // A missing or null transactionId still prints, with an empty id.
                val transactionId =  tag63Map["transactionId"]?.jsonPrimitive?.contentOrNull ?: ""
                // The pattern gives a two-digit day, month and year, with 24-hour time, built from
                // the record's epoch-millisecond timestamp.
                val format = SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault())
                val dateTime = format.format(Date(timestamp))

                PPLogger.d("printSuccessTransaction: 5 -> $dateTime")
                // The printed amount uses the labelled this, so it is the view model's amount
                // rather than the stored record's. Merchant name and language fall back to the
                // literal outlet and DUAL when there is no configuration.
                PPPrinterUtils.printSuccessTransaction(context, PPTransactionPrintModel(
                    dateTime = dateTime,
                    merchantName = merchantConfiguration?.outlet ?: "ACME MERCHANT",
                    mid = PPSdkConfiguration.sdkApiConfig.mid,
                    tid = PPSdkConfiguration.sdkApiConfig.tid,
                    retrievalReferenceCode = rrn,
                    trxId = transactionId,
                    amount = "${PPSdkConfiguration.sdkStaticConfig.currency.textValue} ${this@printSuccessTransactionAfterDelay.amount.minorUnitToAmount()}",
                    lang = if (merchantConfiguration?.receiptLanguage != null) PPPrintLanguage.fromValue(merchantConfiguration.receiptLanguage!!) else PPPrintLanguage.DUAL,
                    cardChannel = getPaymentChannelText(cardScheme),
                    voidText = null,
                    footer = when (transactionSuccessSubType) {
                        // Both the declined and timed-out signature cases print the same
                        // absent-signature footer. Only the contact IC sync-delay case gets its
                        // own text. Every other subtype prints no footer.
                        PPTransactionPageSuccessSubType.SIGNATURE_DECLINED -> {
                            context.getString(R.string.success_signature_absent)
                        }

                        PPTransactionPageSuccessSubType.SIGNATURE_TIMEOUT -> {
                            context.getString(R.string.success_signature_absent)
                        }

                        PPTransactionPageSuccessSubType.CONTACT_IC_SYNC_DELAY -> {
                            context.getString(R.string.success_contact_ic_sync)
                        }

                        else -> null
                    }
                ))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // This runs whether or not a receipt was printed, so the screen always stays up for two
    // seconds before closing on the main thread.
    delay(2000L)
    withContext(Dispatchers.Main) {
        finishCardPayActivity()
    }
}
