/*
 * Replacement for the SDK's common module, which no registry serves: what a receipt prints.
 */
package com.telvomex.pos_sdk_common.models

enum class PPPrintLanguage(val value: String) {
    ENGLISH("en"), CHINESE("zh"), DUAL("dual");

    companion object {
        fun fromValue(value: String): PPPrintLanguage = entries.firstOrNull { it.value == value } ?: DUAL
    }
}

data class PPTransactionPrintModel(
    val dateTime: String,
    val merchantName: String,
    val mid: String,
    val tid: String,
    val retrievalReferenceCode: String,
    val trxId: String,
    val amount: String,
    val lang: PPPrintLanguage,
    val cardChannel: String?,
    val voidText: String?,
    val footer: String?,
)
