/*
 * Replacement for the SDK's core module, which no registry serves: the sale request and the
 * gateway's answer.
 */
package com.telvomex.pos_sdk_core.pri.data.network.dto

import com.telvomex.pos_sdk_common.enums.PPResponseCode
import com.telvomex.pos_sdk_common.enums.PPTransactionResponseSubCode

class PPSaleTransactionDto {
    var amount: Long = 0L
}

data class PPSaleTransactionResponseDto(
    val code: PPResponseCode,
    val subCode: PPTransactionResponseSubCode,
    val code55: String?,
)
