/*
 * Replacement for the SDK's configuration module, which no registry serves: the static and API
 * configuration that PPSdk.initialize stores, and the enums they are built from.
 */
package com.telvomex.pos_sdk_configuration

enum class PPSdkDeviceType { N2, P8N, UNKNOW }

enum class PPSdkLanguage(val value: String) { ENGLISH("en"), CHINESE("zh-CN") }

enum class PPSdkCurrency(val textValue: String, @get:JvmName("symbolTextValue") val symbolText: String) {
    SGD("SGD", "S$"),
    USD("USD", "$");

    fun getSymbolText(): String = symbolText
}

data class PPSdkStaticConfig(
    var deviceType: PPSdkDeviceType = PPSdkDeviceType.UNKNOW,
    var language: PPSdkLanguage = PPSdkLanguage.ENGLISH,
    var currency: PPSdkCurrency = PPSdkCurrency.SGD,
    var displaySuccessResult: Boolean = true,
    var onQrCodePay: (amount: Long) -> Unit = {},
)

data class PPSdkApiConfig(val mid: String = "", val tid: String = "")

object PPSdkConfiguration {
    @get:JvmName("staticConfig")
    var sdkStaticConfig = PPSdkStaticConfig()

    var sdkApiConfig = PPSdkApiConfig()

    fun getSdkStaticConfig(): PPSdkStaticConfig = sdkStaticConfig

    fun updateLanguage(language: PPSdkLanguage) {
        sdkStaticConfig.language = language
    }
}
