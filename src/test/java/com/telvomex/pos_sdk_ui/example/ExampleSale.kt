/*
 * Drives one card sale from start to finish and prints what it produced. Each choice is read from
 * a system property. The test either presents a card or presses a hardware key. It then polls the
 * sale, answering PIN dialogs, application selection, signature pages and failures, until the
 * activity is finishing. Finally it prints pages, states, requests, device logs and results.
 */
package com.telvomex.pos_sdk_ui.example

import com.telvomex.pos_sdk_common.enums.PPCardEntryMode
import com.telvomex.pos_sdk_common.enums.PPCardScheme
import com.telvomex.pos_sdk_common.enums.PPHardwareKeyboardCode
import com.telvomex.pos_sdk_common.enums.PPTransactionPageStatus
import com.telvomex.pos_sdk_configuration.PPSdkDeviceType
import com.telvomex.pos_sdk_configuration.PPSdkStaticConfig
import com.telvomex.pos_sdk_core.pri.device.PPPresentedCard
import com.telvomex.pos_sdk_core.pri.device.PPTerminalStandIn
import com.telvomex.pos_sdk_ui.SaleRun
import com.telvomex.pos_sdk_ui.pub.PPPrecisionDebugApi
import com.telvomex.pos_sdk_ui.pub.PPTransactionResult
import com.telvomex.pos_sdk_ui.signatureFile
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * Runs one card sale from ExampleHostActivity and prints what happened. Every choice comes from a
 * system property; see the README for the command and the properties.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleSale {
    /**
     * Reads "example.<name>". The default applies only when the property is unset; a property set
     * to an empty string yields "".
     */
    private fun prop(name: String, default: String) = System.getProperty("example.$name") ?: default

    @Test
    fun run() {
        val amount = PPPrecisionDebugApi.amountToMinorUnit(prop("amount", "12.50"))
        val config = PPSdkStaticConfig(
            deviceType = PPSdkDeviceType.valueOf(prop("device", "N2")),
            onQrCodePay = { println("host: QR pay asked for $it") }
        )
        // With no flags set, the split gives a list holding one empty string, which matches none
        // of the flag names below.
        val flags = prop("cardFlags", "").split(",")
        // An empty pin becomes null, which makes a card that asks for no PIN.
        val pin = prop("pin", "").ifEmpty { null }
        val card = PPPresentedCard(
            scheme = PPCardScheme.valueOf(prop("scheme", "VISA")),
            entryMode = PPCardEntryMode.valueOf(prop("entry", "CONTACTLESS")),
            number = prop("number", "4111111111111111"),
            applications = prop("apps", "VISA CREDIT").split(",").filter { it.isNotBlank() },
            pin = pin,
            signature = "signature" in flags,
            expired = "expired" in flags,
            readError = "readError" in flags,
            seePhone = "seePhone" in flags,
            emvDeclined = "emvDeclined" in flags,
            removedEarly = "removedEarly" in flags,
        )
        // These are the digits typed into the PIN dialog. They default to the card's own PIN, so
        // PIN entry succeeds unless "keyed" is set otherwise.
        var keyed = prop("keyed", pin ?: "")
        // onFailure=retry allows exactly one retry; any other value allows none.
        var retries = if (prop("onFailure", "cancel") == "retry") 1 else 0

        val sale = SaleRun(amount, prop("trace", "000001"), config)
        val key = prop("key", "")
        // When ESC or 1 is pressed, the card is never presented. Any other key value falls through
        // to presenting the card.
        when {
            key == "ESC" -> PPTerminalStandIn.pressKey(PPHardwareKeyboardCode.BUTTON_ESC)
            key == "1" -> PPTerminalStandIn.pressKey(PPHardwareKeyboardCode.BUTTON_1)
            !sale.present(card) -> println("customer: no sale is waiting for the card")
        }
        sale.until(15_000) {
            val vm = sale.viewModel
            // This check runs on every pass of the block, so the digits are keyed again each time
            // a dialog is still showing.
            if (ShadowDialog.getLatestDialog()?.isShowing == true) sale.keyPin(keyed)
            when (vm.transactionPageStatus) {
                PPTransactionPageStatus.SELECTING_APPLICATION -> vm.selectedApplication(prop("choose", "0").toInt())
                PPTransactionPageStatus.SIGNATURE, PPTransactionPageStatus.SIGNATURE_EMV_DECLINED ->
                    if (prop("sign", "yes") == "yes") vm.signature(signatureFile(sale.activity), sale.activity)
                    else vm.signatureAbsent(sale.activity)
                // Post-decrement: with retries at 1, the first failure tests 1 > 0 and retries.
                // The second failure tests 0 > 0 and goes back instead.
                PPTransactionPageStatus.FAILED -> if (retries-- > 0) {
                    vm.resumeTransaction(sale.activity)
                    sale.idle()
                    // The retry types the card's real PIN. For example, keyed=0000 with pin=1234
                    // fails first, then types 1234.
                    keyed = pin ?: ""
                    sale.present(card)
                } else if (!sale.activity.isFinishing) {
                    sale.activity.onBackPressedDispatcher.onBackPressed()
                }
                else -> {}
            }
            // The wait ends when this returns true.
            sale.activity.isFinishing
        }
        sale.idle(500)
        println("pages: ${sale.pages}")
        println("intermediate states: ${sale.host.intermediateStates}")
        println("remote requests: ${sale.host.remoteRequests}")
        // Only the tags written by the terminal, voice, printer and secondary-screen code are
        // printed.
        ShadowLog.getLogs().filter { it.tag in setOf("PPTerminal", "PPTts", "PPPrinter", "PPSecondaryScreen") }
            .forEach { println("${it.tag}: ${it.msg}") }
        sale.host.results.forEach {
            println("result: ${PPTransactionResult.fromCode(it.resultState)} (${it.resultState}) ${it.data}")
        }
        if (sale.host.results.isEmpty()) println("result: none")
    }
}
