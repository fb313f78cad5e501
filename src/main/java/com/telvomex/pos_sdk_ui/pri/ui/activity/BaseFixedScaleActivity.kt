/*
 * Puts the language from the SDK's static configuration onto this activity's resources.
 * attachBaseContext wraps the incoming context with that locale, and applyOverrideConfiguration
 * stamps the same locale onto a non-null override, so an override cannot bring back the system
 * language.
 */
package com.telvomex.pos_sdk_ui.pri.ui.activity

import android.content.Context
import android.content.res.Configuration
import androidx.activity.ComponentActivity
import com.telvomex.pos_sdk_configuration.PPSdkConfiguration
import java.util.Locale

open class BaseFixedScaleActivity : ComponentActivity() {

    // 核心：创建使用 SDK 配置语言的上下文
    private fun fixedContext(baseContext: Context): Context {
        val locale = Locale.forLanguageTag(PPSdkConfiguration.sdkStaticConfig.language.value)
        // Also changes the process-wide default locale, which affects locale-sensitive formatting
        // outside this activity.
        Locale.setDefault(locale)
        // Copies the configuration so the base context's own resources are left untouched.
        val config = Configuration(baseContext.resources.configuration).apply {
            setLocale(locale)
        }

        // 创建新的上下文
        return baseContext.createConfigurationContext(config)
    }

    // 1. 替换上下文（系统底层调用）
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(fixedContext(newBase))
    }

    // 2. 额外防护：对下发的覆盖配置同样应用 SDK 配置的语言
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            val locale = Locale.forLanguageTag(PPSdkConfiguration.sdkStaticConfig.language.value)
            val fixedConfig = Configuration(overrideConfiguration).apply {
                setLocale(locale)
            }
            super.applyOverrideConfiguration(fixedConfig)
        } else {
            super.applyOverrideConfiguration(null)
        }
    }
}
