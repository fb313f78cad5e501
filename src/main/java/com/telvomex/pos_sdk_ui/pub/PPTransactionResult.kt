/*
 * Result codes for a card transaction, each holding a fixed integer that fromCode maps back to an
 * entry.
 */
package com.telvomex.pos_sdk_ui.pub

enum class PPTransactionResult(val value: Int) {
    SUCCESS(0),
    FAILED(1),
    CANCEL(2),
    JUMP_TO_QR_PAY(3),
    VOID(4),
    NEW_TRANSACTION(5),
    TRANSACTION_CONTACT_PENDING(8),
    SUCCESS_WITHOUT_SIGNATURE(10),
    SUCCESS_CONTACT_IC_SYNC_DELAY(11);

    companion object {
        private val map = entries.associateBy { it.value }
        fun fromCode(code: Int): PPTransactionResult {
            // A code with no entry, such as 6, returns FAILED instead of throwing.
            return map[code] ?: FAILED
        }
    }
}
