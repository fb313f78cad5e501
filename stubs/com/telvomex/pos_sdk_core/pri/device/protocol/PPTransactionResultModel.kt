/*
 * Replacement for the SDK's core module, which no registry serves: the result of a sale that the
 * host receives, a PPTransactionResult code and its data (JSON or null).
 */
package com.telvomex.pos_sdk_core.pri.device.protocol

data class PPTransactionResultModel(val resultState: Int, val data: String?)
