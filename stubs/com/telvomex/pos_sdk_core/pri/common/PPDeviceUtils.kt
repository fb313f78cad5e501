/*
 * Replacement for the SDK's core module, which no registry serves: tells the terminal model from
 * the device's model name.
 */
package com.telvomex.pos_sdk_core.pri.common

import android.content.Context
import android.os.Build
import com.telvomex.pos_sdk_configuration.PPSdkDeviceType

object PPDeviceUtils {
    fun getDeviceType(context: Context): PPSdkDeviceType {
        val model = Build.MODEL.uppercase()
        return when {
            model.contains("P8") -> PPSdkDeviceType.P8N
            model.contains("N2") -> PPSdkDeviceType.N2
            else -> PPSdkDeviceType.UNKNOW
        }
    }
}
