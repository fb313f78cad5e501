/*
 * Replacement for the PIN pad vendor's key enum, which no registry serves: the key types that a
 * PIN pad layout maps to its buttons.
 */
package com.kozen.financial.pinpad

enum class PinViewEnum(private val type: String) {
    BUTTON0("0"), BUTTON1("1"), BUTTON2("2"), BUTTON3("3"), BUTTON4("4"),
    BUTTON5("5"), BUTTON6("6"), BUTTON7("7"), BUTTON8("8"), BUTTON9("9"),
    BUTTON_ENTER("enter"), BUTTON_BACKSPACE("backspace"), BUTTON_ESC("esc");

    fun getType(): String = type
}
