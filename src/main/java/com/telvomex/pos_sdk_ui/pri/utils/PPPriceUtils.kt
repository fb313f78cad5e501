/*
 * Turns decimal amount strings into integer minor units: the text is trimmed, rounded half-up to
 * two decimals, multiplied by a currency modifier, then range-checked as Long or Int. Blank input
 * counts as zero, and text that does not parse gives 0L or null.
 */
package com.telvomex.pos_sdk_ui.pri.utils

import java.math.BigDecimal
import java.math.RoundingMode

private fun normalizeAmountOrNull(amount: String): BigDecimal? {
    val safeAmount = amount.trim().ifEmpty { "0" }
    return safeAmount.toBigDecimalOrNull()?.setScale(2, RoundingMode.HALF_UP)
}

private fun toMinorUnitDecimalOrNull(
    amount: String,
    currencyModifier: Int,
): BigDecimal? {
    val normalizedAmount = normalizeAmountOrNull(amount) ?: return null
    // For example, "12.345" rounds to 12.35, and with modifier 100 it becomes 1235.00.
    return normalizedAmount.multiply(BigDecimal(currencyModifier))
}

/**
 * Converts amount to Long, returns 0 if out of Long range.
 */
fun amountToMinorUnit(
    amount: String,
    currencyModifier: Int = 100,
): Long {
    val minorUnitAmount = toMinorUnitDecimalOrNull(amount, currencyModifier) ?: return 0L
    return if (
        minorUnitAmount >= BigDecimal.valueOf(Long.MIN_VALUE) &&
        minorUnitAmount <= BigDecimal.valueOf(Long.MAX_VALUE)
    ) {
        // toLong drops any fraction left over, so 12.35 with modifier 1 gives 12.
        minorUnitAmount.toLong()
    } else {
        0L
    }
}

/**
 * Converts amount to Int, returns null if out of Int range.
 */
fun amountToMinorUnitInt(
    amount: String,
    currencyModifier: Int = 100,
): Int? {
    val minorUnitAmount = toMinorUnitDecimalOrNull(amount, currencyModifier) ?: return null
    return if (
        minorUnitAmount >= BigDecimal.valueOf(Int.MIN_VALUE.toLong()) &&
        minorUnitAmount <= BigDecimal.valueOf(Int.MAX_VALUE.toLong())
    ) {
        minorUnitAmount.toInt()
    } else {
        null
    }
}
