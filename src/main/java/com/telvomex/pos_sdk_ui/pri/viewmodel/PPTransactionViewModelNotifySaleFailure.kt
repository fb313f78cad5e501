/*
 * Reports a failed sale by passing false to the callback, together with the response's sub code,
 * response code and code55 value.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

import com.telvomex.pos_sdk_common.enums.PPResponseCode
import com.telvomex.pos_sdk_common.enums.PPTransactionResponseSubCode
import com.telvomex.pos_sdk_core.pri.data.network.dto.PPSaleTransactionResponseDto

internal suspend fun notifySaleFailure(
    callback: (Boolean, PPTransactionResponseSubCode, PPResponseCode, String?) -> Unit,
    saleResponse : PPSaleTransactionResponseDto
){
    // The argument order matches notifySaleSuccess and only the first flag differs, so one
    // callback can handle both outcomes.
    callback(
        false, // success
        saleResponse.subCode, // sub code
        saleResponse.code, // response code
        saleResponse.code55 // code55
    )
}
