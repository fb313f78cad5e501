/*
 * Runs one card sale from a host screen. sell starts a coroutine tied to the activity's lifecycle,
 * initializes the SDK and then starts the card transaction. The three public lists collect what
 * the transaction's callbacks report, so a caller can read them once the sale is over.
 */
package com.telvomex.pos_sdk_ui.example

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.telvomex.pos_sdk_configuration.PPSdkApiConfig
import com.telvomex.pos_sdk_configuration.PPSdkStaticConfig
import com.telvomex.pos_sdk_core.pri.device.protocol.PPTransactionResultModel
import com.telvomex.pos_sdk_ui.pub.PPUiSdk
import kotlinx.coroutines.launch

/** A host app's screen: it initializes the SDK, then asks it for a card sale. */
class ExampleHostActivity : ComponentActivity() {
    /**
     * The callbacks only append to these lists and nothing clears them, so repeated calls to sell
     * on one activity accumulate entries.
     */
    val intermediateStates = mutableListOf<Int>()
    val remoteRequests = mutableListOf<String>()
    val results = mutableListOf<PPTransactionResultModel>()

    fun sell(staticConfig: PPSdkStaticConfig, apiConfig: PPSdkApiConfig, amount: Long, traceNumber: String) {
        lifecycleScope.launch {
            // The transaction starts only after initialize returns, because both calls run one
            // after the other in the same coroutine.
            PPUiSdk.initialize(this@ExampleHostActivity, staticConfig, apiConfig)
            // Each remote request is stored as the scheme and the amount due, joined by one space.
            PPUiSdk.startCardTransaction(
                amount,
                traceNumber,
                this@ExampleHostActivity,
                onRemoteRequesting = { scheme, amountDue -> remoteRequests += "$scheme $amountDue" },
                onIntermediateStateUpdate = { intermediateStates += it },
                onResult = { results += it }
            )
        }
    }
}
