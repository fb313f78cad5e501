/*
 * Replacement for the SDK's core module, which no registry serves. The merchant configuration is
 * pushed by the terminal management server, which this machine lacks: it stays null until a host
 * sets it.
 */
package com.telvomex.pos_sdk_core.pri.utils

data class PPMerchantConfiguration(val outlet: String, val receiptLanguage: String?)

object PPConfigurationManager {
    @get:JvmName("configuration")
    var configuration: PPMerchantConfiguration? = null

    fun getConfiguration(): PPMerchantConfiguration? = configuration
}
