/*
 * Icon shown on the requesting page: the card scheme's logo animation, or a plain spinner.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction

enum class RequestingIconType {
    NONE,
    VISA,
    MASTER,
}
