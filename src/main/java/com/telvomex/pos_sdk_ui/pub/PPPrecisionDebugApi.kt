/*
 * Gives public access to the internal amount-to-minor-unit conversions. The amount string and
 * currency modifier pass through unchanged, the modifier defaults to 100, and the Int variant
 * returns a nullable value.
 */
package com.telvomex.pos_sdk_ui.pub

import com.telvomex.pos_sdk_ui.pri.utils.amountToMinorUnit as priceAmountToMinorUnit
import com.telvomex.pos_sdk_ui.pri.utils.amountToMinorUnitInt as priceAmountToMinorUnitInt

/**
 * Debug helpers for amount-to-minor-unit conversion.
 * These delegate to the internal price utilities.
 */
object PPPrecisionDebugApi {

    fun amountToMinorUnit(amount: String, currencyModifier: Int = 100): Long =
        priceAmountToMinorUnit(amount, currencyModifier)

    fun amountToMinorUnitInt(amount: String, currencyModifier: Int = 100): Int? =
        priceAmountToMinorUnitInt(amount, currencyModifier)
}
