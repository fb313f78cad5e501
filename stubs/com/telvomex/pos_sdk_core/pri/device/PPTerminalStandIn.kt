/*
 * Stand-in for the terminal's devices, which this machine lacks: the card reader, the PIN pad, the
 * hardware keys and the customer's secondary display. A host or test presents a card with
 * presentCard and presses a key with pressKey; the display keeps the last view it was handed.
 *
 * The reader reads the card as a real one would and drives the sale's callbacks in order: entry
 * mode and READING_CARD; the card's refusals (read error, expired, no application, a phone that
 * asks for its own check, a contactless amount over CONTACTLESS_LIMIT); application select when the
 * card holds more than one; the scheme; PIN entry on the PIN pad when the card asks for a PIN; the
 * online request; then the card's answer to the gateway's. A sale with no card for 60 seconds
 * times out.
 */
package com.telvomex.pos_sdk_core.pri.device

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kozen.financial.pinpad.PinViewEnum
import com.telvomex.pos_sdk_common.enums.PPCardEntryMode
import com.telvomex.pos_sdk_common.enums.PPCardScheme
import com.telvomex.pos_sdk_common.enums.PPHardwareKeyboardCode
import com.telvomex.pos_sdk_common.enums.PPResponseCode
import com.telvomex.pos_sdk_common.enums.PPTransactionResponseSubCode
import com.telvomex.pos_sdk_common.enums.PPTransactionState
import com.telvomex.pos_sdk_common.utils.minorUnitToAmount
import com.telvomex.pos_sdk_core.pri.device.provider.kozen.core.IPinpadKeyboardDialog

/**
 * A card as the reader sees it. [pin] is the PIN the card asks for, or null for none; [signature]
 * asks for the holder's signature; [emvDeclined] makes the chip decline after the gateway approved;
 * [removedEarly] pulls the card out before the reader finishes, so the terminal fails the sale.
 */
data class PPPresentedCard(
    val scheme: PPCardScheme,
    val entryMode: PPCardEntryMode,
    val number: String,
    val applications: List<String>,
    val pin: String? = null,
    val signature: Boolean = false,
    val expired: Boolean = false,
    val readError: Boolean = false,
    val seePhone: Boolean = false,
    val emvDeclined: Boolean = false,
    val removedEarly: Boolean = false,
)

typealias OnlineRequest = (Boolean, PPTransactionResponseSubCode, PPResponseCode, String?) -> Unit

class PPSaleCallbacks(
    val amount: Long,
    val pinDialog: IPinpadKeyboardDialog,
    val onState: (PPTransactionState) -> Unit,
    val onRequest: (OnlineRequest) -> Unit,
    val onSelectApplication: (List<Pair<PPCardScheme, String>>, (Int) -> Unit) -> Unit,
    val onCardScheme: (PPCardScheme) -> Unit,
    val onEntryMode: (PPCardEntryMode) -> Unit,
    val onRemoteRequesting: (PPCardScheme, String) -> Unit,
)

object PPTerminalStandIn {
    const val CONTACTLESS_LIMIT = 20000L
    private const val READ_TIMEOUT_MS = 60_000L
    private const val TAG = "PPTerminal"

    private var handler = Handler(Looper.getMainLooper())
    private var sale: PPSaleCallbacks? = null
    private val hardwareInputs = LinkedHashMap<String, (PPHardwareKeyboardCode, Int) -> Unit>()

    /** The card of the sale in progress and the application chosen on it. */
    var cardRead: PPPresentedCard? = null
        private set
    var application: String? = null
        private set

    var secondaryView: View? = null
        private set
    var secondaryGifPath: String? = null
        private set

    private val timeout = Runnable { finish(PPTransactionState.READ_CARD_TIME_OUT) }

    fun startReading(callbacks: PPSaleCallbacks) {
        stopReading()
        handler = Handler(Looper.getMainLooper())
        sale = callbacks
        callbacks.onState(PPTransactionState.WAITING_FOR_READ_CARD)
        handler.postDelayed(timeout, READ_TIMEOUT_MS)
    }

    fun stopReading() {
        handler.removeCallbacks(timeout)
        sale?.pinDialog?.dismiss()
        sale = null
        cardRead = null
        application = null
    }

    /** False when no sale waits for a card. */
    fun presentCard(card: PPPresentedCard): Boolean {
        val current = sale ?: return false
        if (cardRead != null) return false
        handler.removeCallbacks(timeout)
        Log.i(TAG, "card presented: $card")
        cardRead = card
        current.onEntryMode(card.entryMode)
        current.onState(PPTransactionState.READING_CARD)
        when {
            card.readError -> finish(PPTransactionState.EMV_COMMAND_FAIL)
            card.expired -> finish(PPTransactionState.CARD_EXPIRED)
            card.applications.isEmpty() -> finish(PPTransactionState.NO_APPLICABLE_CARDS)
            card.seePhone -> finish(PPTransactionState.SEE_PHONE)
            card.entryMode == PPCardEntryMode.CONTACTLESS && current.amount > CONTACTLESS_LIMIT ->
                finish(PPTransactionState.OVER_CONTACT_LESS_LIMIT)
            card.applications.size == 1 -> applicationChosen(current, card, 0)
            // Like a reader on its own thread, the reader goes on after the selection call returns.
            else -> current.onSelectApplication(card.applications.map { card.scheme to it }) { index ->
                handler.post { applicationChosen(current, card, index) }
            }
        }
        return true
    }

    private fun applicationChosen(current: PPSaleCallbacks, card: PPPresentedCard, index: Int) {
        if (sale !== current) return
        application = card.applications[index]
        Log.i(TAG, "application selected: $application")
        current.onCardScheme(card.scheme)
        if (card.pin == null) {
            goOnline(current, card)
            return
        }
        current.onState(PPTransactionState.ENTER_PIN)
        current.pinDialog.show()
        val digits = StringBuilder()
        current.pinDialog.mappingKeyView().forEach { (type, view) ->
            view.setOnClickListener {
                when (type) {
                    PinViewEnum.BUTTON_BACKSPACE.getType() -> if (digits.isNotEmpty()) digits.setLength(digits.length - 1)
                    PinViewEnum.BUTTON_ESC.getType() -> {
                        current.pinDialog.dismiss()
                        finish(PPTransactionState.POS_SDK_CANCEL)
                    }
                    PinViewEnum.BUTTON_ENTER.getType() -> {
                        current.pinDialog.dismiss()
                        if (digits.toString() == card.pin) goOnline(current, card) else finish(PPTransactionState.PASSWORD_ERROR)
                    }
                    else -> if (digits.length < 12) digits.append(type)
                }
            }
        }
    }

    private fun goOnline(current: PPSaleCallbacks, card: PPPresentedCard) {
        current.onRemoteRequesting(card.scheme, current.amount.minorUnitToAmount())
        current.onRequest { approved, _, _, code55 ->
            if (sale !== current) return@onRequest
            Log.i(TAG, "gateway answered approved=$approved code55=$code55")
            finish(
                when {
                    !approved || card.removedEarly -> PPTransactionState.FAILED
                    card.emvDeclined && card.signature -> PPTransactionState.SIGNATURE_EMV_DECLINED
                    card.emvDeclined -> PPTransactionState.EMV_DECLINED
                    card.signature -> PPTransactionState.SIGNATURE
                    else -> PPTransactionState.SUCCESS
                }
            )
        }
    }

    /** Reports the sale's last state; the reader then waits for no more cards. */
    private fun finish(state: PPTransactionState) {
        val current = sale ?: return
        handler.removeCallbacks(timeout)
        sale = null
        Log.i(TAG, "state: $state")
        current.onState(state)
    }

    fun registerHardwareInput(name: String, handler: (PPHardwareKeyboardCode, Int) -> Unit) {
        hardwareInputs[name] = handler
    }

    fun removeHardwareInput(name: String) {
        hardwareInputs.remove(name)
    }

    /** Delivers a key press to every screen registered for the keys. */
    fun pressKey(code: PPHardwareKeyboardCode) {
        hardwareInputs.values.toList().forEach { it(code, 1) }
    }

    fun showOnSecondaryScreen(view: View, gifPath: String? = null) {
        secondaryView = view
        secondaryGifPath = gifPath
        Log.i("PPSecondaryScreen", texts(view).joinToString(" | ") + (gifPath?.let { " + $it" } ?: ""))
    }

    /** The texts that a view shows, in layout order. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
