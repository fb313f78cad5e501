/*
 * Replacement for the utilities of the SDK's common module, which no registry serves. The printer,
 * the voice and the secondary display's loading animation are devices this machine lacks: the
 * printer and voice stand-ins write what they were given to the log (tags PPPrinter and PPTts).
 */
package com.telvomex.pos_sdk_common.utils

import android.content.Context
import android.util.Log
import com.telvomex.pos_sdk_common.models.PPTransactionPrintModel
import kotlinx.serialization.json.Json
import java.io.File
import java.math.BigDecimal

object PPLogger {
    private const val TAG = "PPLogger"
    fun d(message: String) { Log.d(TAG, message) }
    fun i(message: String) { Log.i(TAG, message) }
    fun e(message: String) { Log.e(TAG, message) }
}

object PPJsonUtils {
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    fun createJsonBuilder(): Json = json
}

/** 1250 minor units give "12.50". */
fun Long.minorUnitToAmount(): String = BigDecimal.valueOf(this, 2).toPlainString()

object PPUtility {
    /** The amount as it is spoken: 1250 gives "12 dollars and 50 cents", 1200 gives "12 dollars". */
    fun voiceStringFromAmount(context: Context, amount: Long): String {
        val major = amount / 100
        val minor = amount % 100
        return if (minor == 0L) "$major dollars" else "$major dollars and $minor cents"
    }
}

object PPTtsReportUtils {
    fun report(text: String) {
        Log.i("PPTts", text)
    }
}

object PPPrinterUtils {
    fun printSuccessTransaction(context: Context, model: PPTransactionPrintModel) {
        Log.i("PPPrinter", model.toString())
    }
}

object PPSecondaryScreenUtils {
    fun getLoadingGifPath(context: Context): String = File(context.filesDir, "secondary/loading.gif").path
}
