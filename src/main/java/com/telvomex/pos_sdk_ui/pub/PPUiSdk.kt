/*
 * Public entry point that passes initialization, configuration, language, listener and stop calls
 * on to the core SDK and configuration objects. To start a card transaction, it stores the
 * caller's three callbacks in a session on the activity's bridge and then launches that activity
 * with the amount and trace number as extras. If the device type in the shared static
 * configuration is still unknown at that point, it is detected first.
 */
package com.telvomex.pos_sdk_ui.pub

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.telvomex.pos_sdk_common.enums.PPCardScheme
import com.telvomex.pos_sdk_configuration.PPSdkApiConfig
import com.telvomex.pos_sdk_configuration.PPSdkConfiguration
import com.telvomex.pos_sdk_configuration.PPSdkDeviceType
import com.telvomex.pos_sdk_configuration.PPSdkLanguage
import com.telvomex.pos_sdk_configuration.PPSdkStaticConfig
import com.telvomex.pos_sdk_core.pri.common.PPDeviceUtils
import com.telvomex.pos_sdk_core.pri.device.protocol.PPTransactionResultModel
import com.telvomex.pos_sdk_core.pub.PPSdk
import com.telvomex.pos_sdk_ui.pri.ui.activity.CardTransactionActivity
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen.S2LogoBackgroundView

object PPUiSdk {

    suspend fun initialize(context: Context, staticConfig: PPSdkStaticConfig, apiConfig: PPSdkApiConfig? = null): Boolean {
        return PPSdk.initialize(context, staticConfig, apiConfig)
    }

    fun updateApiConfig(apiConfig: PPSdkApiConfig) {
        PPSdk.updateApiConfig(apiConfig)
    }

    fun startCardTransaction(
        amount: Long,
        traceNumber: String,
        activity: Activity,
        onRemoteRequesting: (cardScheme: PPCardScheme, amountDue: String) -> Unit,
        onIntermediateStateUpdate: (value: Int) -> Unit,
        onResult: (transactionResultModel: PPTransactionResultModel) -> Unit) {

        // Kotlin's assert only checks its condition when assertions are enabled at runtime.
        assert(traceNumber.isNotEmpty())

        if (PPSdkConfiguration.sdkStaticConfig.deviceType == PPSdkDeviceType.UNKNOW) {
            // The detected type is written into the shared configuration, so later starts use it
            // without detecting again.
            PPSdkConfiguration.sdkStaticConfig.deviceType = PPDeviceUtils.getDeviceType(activity)
        }

        // The callbacks go through the bridge because lambdas can't be put into Intent extras. The
        // session is opened before the activity is launched.
        CardTransactionActivity.ActivityBlockBridge.begin(
            CardTransactionActivity.TransactionSession(
            onRemoteRequesting = onRemoteRequesting,
            onIntermediateStateUpdate = onIntermediateStateUpdate,
            onResult = onResult
        ))

        Intent(activity, CardTransactionActivity::class.java).also {
            it.putExtra("amount", amount)
            it.putExtra("traceNumber", traceNumber)
            activity.startActivity(it)
        }
    }

    fun stopCardTransaction() {
        PPSdk.stopTransaction()
    }

    fun resetSecondaryScreen(context: Context) {
        // Builds a new logo view and sends its rendered view to the secondary display through the
        // core SDK.
        val s2LogoView = S2LogoBackgroundView(context)
        PPSdk.updateSecondaryScreenView(s2LogoView.renderView)
    }

    fun addPosInitializeListener(listener: () -> Unit) {
        PPSdk.addInitializedListener(listener)
    }

    fun updateLanguage(language: PPSdkLanguage) {
        PPSdkConfiguration.updateLanguage(language)
    }
}
