/*
 * Replacement for the SDK's core entry point, which no registry serves. It stores the
 * configuration, fires the initialized listeners, keeps the transaction store, and hands the card
 * reader, hardware keys and secondary display to PPTerminalStandIn, which stands in for those
 * devices.
 */
package com.telvomex.pos_sdk_core.pub

import android.content.Context
import android.view.View
import com.telvomex.pos_sdk_common.enums.PPCardEntryMode
import com.telvomex.pos_sdk_common.enums.PPCardScheme
import com.telvomex.pos_sdk_common.enums.PPHardwareKeyboardCode
import com.telvomex.pos_sdk_common.enums.PPTransactionState
import com.telvomex.pos_sdk_configuration.PPSdkApiConfig
import com.telvomex.pos_sdk_configuration.PPSdkConfiguration
import com.telvomex.pos_sdk_configuration.PPSdkStaticConfig
import com.telvomex.pos_sdk_core.pri.data.db.PPTransactionDao
import com.telvomex.pos_sdk_core.pri.data.network.dto.PPSaleTransactionDto
import com.telvomex.pos_sdk_core.pri.device.OnlineRequest
import com.telvomex.pos_sdk_core.pri.device.PPSaleCallbacks
import com.telvomex.pos_sdk_core.pri.device.PPTerminalStandIn
import com.telvomex.pos_sdk_core.pri.device.provider.kozen.core.IPinpadKeyboardDialog

object PPSdk {
    val dbTransactionDao = PPTransactionDao()

    private var initialized = false
    private val pendingListeners = mutableListOf<() -> Unit>()

    suspend fun initialize(context: Context, staticConfig: PPSdkStaticConfig, apiConfig: PPSdkApiConfig?): Boolean {
        PPSdkConfiguration.sdkStaticConfig = staticConfig
        apiConfig?.let { PPSdkConfiguration.sdkApiConfig = it }
        initialized = true
        val listeners = pendingListeners.toList()
        pendingListeners.clear()
        listeners.forEach { it() }
        return true
    }

    /** Runs at once when the SDK is already initialized, otherwise when initialize ends. */
    fun addInitializedListener(listener: () -> Unit) {
        if (initialized) listener() else pendingListeners += listener
    }

    fun updateApiConfig(apiConfig: PPSdkApiConfig) {
        PPSdkConfiguration.sdkApiConfig = apiConfig
    }

    fun startSaleTransaction(
        sale: PPSaleTransactionDto,
        pinDialog: IPinpadKeyboardDialog,
        onState: (PPTransactionState) -> Unit,
        onRequest: (OnlineRequest) -> Unit,
        onSelectApplication: (List<Pair<PPCardScheme, String>>, (Int) -> Unit) -> Unit,
        onCardScheme: (PPCardScheme) -> Unit,
        onEntryMode: (PPCardEntryMode) -> Unit,
        onRemoteRequesting: (PPCardScheme, String) -> Unit,
    ) {
        PPTerminalStandIn.startReading(
            PPSaleCallbacks(sale.amount, pinDialog, onState, onRequest, onSelectApplication, onCardScheme, onEntryMode, onRemoteRequesting)
        )
    }

    fun stopTransaction() {
        PPTerminalStandIn.stopReading()
    }

    fun updateSecondaryScreenView(view: View) {
        PPTerminalStandIn.showOnSecondaryScreen(view)
    }

    fun updateSecondaryScreenView(view: View, gifPath: String, x: Int, y: Int, width: Int, height: Int) {
        PPTerminalStandIn.showOnSecondaryScreen(view, gifPath)
    }

    /** Width and height of the customer display, in pixels. */
    fun getSecondaryScreenSize(): Pair<Int, Int> = Pair(320, 240)

    fun registerHardwareInput(name: String, handler: (code: PPHardwareKeyboardCode, action: Int) -> Unit) {
        PPTerminalStandIn.registerHardwareInput(name, handler)
    }

    fun removeHardwareInput(name: String) {
        PPTerminalStandIn.removeHardwareInput(name)
    }
}
