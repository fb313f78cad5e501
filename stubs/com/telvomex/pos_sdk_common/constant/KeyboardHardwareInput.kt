/*
 * Replacement for the SDK's common module, which no registry serves: names under which a screen
 * registers for the terminal's hardware keys.
 */
package com.telvomex.pos_sdk_common.constant

object KeyboardHardwareInput {
    const val paymentMain = "paymentMain"
}
