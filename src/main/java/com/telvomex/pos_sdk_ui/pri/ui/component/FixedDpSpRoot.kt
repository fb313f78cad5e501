/*
 * Overrides screen density for the content subtree on P8N devices only; on every other device the
 * content composes with the platform's density unchanged.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import com.telvomex.pos_sdk_configuration.PPSdkConfiguration
import com.telvomex.pos_sdk_configuration.PPSdkDeviceType

/**
 * 在P8N设备上将density固定为1.5，使dp和sp按固定比例显示
 * 其他设备直接显示content
 */
@Composable
fun FixedDpSpRoot(content: @Composable () -> Unit) {
    when(PPSdkConfiguration.sdkStaticConfig.deviceType){
        PPSdkDeviceType.P8N -> {
            CompositionLocalProvider(
                LocalDensity provides Density(
                    density = 1.5f
                )
            ) {
                content()
            }
        }
        else -> content()
    }
}
