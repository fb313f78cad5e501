/*
 * Reports a successful sale by passing true to the callback, together with the response's sub
 * code, response code and code55 value.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

import com.telvomex.pos_sdk_common.enums.PPResponseCode
import com.telvomex.pos_sdk_common.enums.PPTransactionResponseSubCode
import com.telvomex.pos_sdk_core.pri.data.network.dto.PPSaleTransactionResponseDto

internal suspend fun notifySaleSuccess(
    callback: (Boolean, PPTransactionResponseSubCode, PPResponseCode, String?) -> Unit,
    saleResponse : PPSaleTransactionResponseDto
) {
    // The callback runs directly in the caller's coroutine context, since nothing here switches
    // dispatcher.
    callback(
        true, // success
        saleResponse.subCode, // sub code
        saleResponse.code, // response code
        saleResponse.code55 // code55
    )
}
