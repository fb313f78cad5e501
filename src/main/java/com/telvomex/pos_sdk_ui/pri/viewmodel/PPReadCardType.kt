package com.telvomex.pos_sdk_ui.pri.viewmodel

/**
 * Supported card read methods.
 */
enum class PPReadCardType {
    /**
     * Start reading card by inserting a card.
     */
    INSERT,

    /**
     * Start reading card by tapping a card.
     */
    TAP,
}
