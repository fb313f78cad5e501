/*
 * Runs the card-sale screen. It starts a sale through PPSdk and turns each PPTransactionState the
 * SDK reports into Compose-observable page status, failure type and success subtype, and it speaks
 * outcomes through the TTS report helper. Final results reach the host through
 * CardTransactionActivity.ActivityBlockBridge by way of onResult. onResult sends success-type
 * results that have a known entity id to an entity update, and sends everything else to
 * onResultFailed. Coroutine jobs for the success delay, failure delay and countdown timer all live
 * in viewModelScope. The failure and timer jobs are cancelled before they are replaced. Signature
 * capture uses a loading guard and a seconds budget that drops in steps of five.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvomex.pos_sdk_common.enums.PPCardEntryMode
import com.telvomex.pos_sdk_common.enums.PPCardScheme
import com.telvomex.pos_sdk_common.enums.PPTransactionFailedType
import com.telvomex.pos_sdk_common.enums.PPTransactionPageStatus
import com.telvomex.pos_sdk_common.enums.PPTransactionPageSuccessSubType
import com.telvomex.pos_sdk_common.enums.PPTransactionState
import com.telvomex.pos_sdk_common.utils.PPLogger
import com.telvomex.pos_sdk_common.utils.PPTtsReportUtils.report
import com.telvomex.pos_sdk_common.utils.PPUtility
import com.telvomex.pos_sdk_configuration.PPSdkConfiguration
import com.telvomex.pos_sdk_configuration.PPSdkCurrency
import com.telvomex.pos_sdk_configuration.PPSdkDeviceType
import com.telvomex.pos_sdk_core.pri.data.network.dto.PPSaleTransactionDto
import com.telvomex.pos_sdk_core.pri.data.network.repository.PPTransactionRepository
import com.telvomex.pos_sdk_core.pri.device.protocol.PPTransactionResultModel
import com.telvomex.pos_sdk_core.pri.device.provider.kozen.core.IPinpadKeyboardDialog
import com.telvomex.pos_sdk_core.pub.PPSdk
import com.telvomex.pos_sdk_ui.R
import com.telvomex.pos_sdk_ui.pri.ui.activity.CardTransactionActivity
import com.telvomex.pos_sdk_ui.pri.viewmodel.usecase.PPSaleTransactionUseCase
import com.telvomex.pos_sdk_ui.pub.PPTransactionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * startSaleTransaction does nothing unless amount is positive. traceNumber is the key for the
 * signature upload, and finishedTransactionCallback receives whatever map finishCardPayActivity is
 * given.
 */
internal class PPTransactionViewModel(
    val amount: Long,
    var traceNumber: String,
    val currency: PPSdkCurrency,
    val customerPinDialog: IPinpadKeyboardDialog,
    val finishedTransactionCallback: (data: Map<String, String>) -> Unit
) : ViewModel() {

    /**
     * One repository instance is shared by the use case below and by the direct signature upload.
     */
    val transactionRepository = PPTransactionRepository()

    /**
     * This is a read-only property with a state delegate, so the use case object stays the same
     * for the life of the view model.
     */
    val saleTransactionUseCase by mutableStateOf(PPSaleTransactionUseCase(transactionRepository))

    /**
     * The UI picks its page from this value. finishedApplicationSelected resets it to the starting
     * WAITING_READING_CARD.
     */
    var transactionPageStatus: PPTransactionPageStatus by mutableStateOf(PPTransactionPageStatus.WAITING_READING_CARD)

    /**
     * Always set before the page turns FAILED. failedDelayReset compares it to decide whether a
     * delayed failure is still current. NO_SIGNATURE_REVERSAL switches the spoken message to the
     * voided text.
     */
    var transactionFailedType by mutableStateOf(PPTransactionFailedType.NONE)

    var transactionSuccessSubType by mutableStateOf(PPTransactionPageSuccessSubType.NONE)

    /**
     * Scheme and label pairs shown while the page is SELECTING_APPLICATION. They are cleared
     * together with the selection callback.
     */
    var cardOptions by mutableStateOf<List<Pair<PPCardScheme, String>>>(emptyList())

    /**
     * Selection callback supplied by the SDK. Null means no choice is pending, so
     * selectedApplication does nothing.
     */
    var cardOptionsSelected by mutableStateOf<((Int) -> Unit)?>(null)

    var readCardType by mutableStateOf(PPReadCardType.TAP)

    /**
     * Plain field, not observable state. When it is null, onResult turns a success into a failure
     * dispatch and printing is skipped.
     */
    var currentTransactionEntityId: Long? = null

    /**
     * Filled by the entry-mode callback of the sale and cleared when the activity finishes.
     */
    var cardEntryMode: PPCardEntryMode? = null

    /**
     * Holds the latest delayed success reset so finishCardPayActivity can cancel it.
     */
    var delaySuccessJob: Job? = null

    /**
     * Filled by the scheme callback of the sale and cleared when the activity finishes.
     */
    var cardScheme: PPCardScheme? = null

    private var timerJob: Job? = null

    private var failedDelayJob: Job? = null

    /**
     * Countdown value in seconds. startTimer sets it to 60.
     */
    var count by mutableIntStateOf(0)

    var printed = false

    /**
     * Also guards signature against a second upload while one is in flight.
     */
    var showLoadingIndicator by mutableStateOf(false)
    var inTheSignature by mutableStateOf(false)
    /**
     * Signature budget in seconds. Each signatureCountdown call takes 5, so 120 runs out after 24
     * calls.
     */
    var signatureTimeSecs by mutableIntStateOf(120)

    /**
     * The pending success reset is cancelled first so it cannot fire after finishing. The SDK is
     * stopped before the callback runs. The entity id and entry mode are cleared only after the
     * callback, so the callback can still read them.
     */
    fun finishCardPayActivity(data: Map<String, String> =  emptyMap()) {
        PPLogger.d("finishCardPayActivity")
        delaySuccessJob?.cancel()
        delaySuccessJob = null
        cardScheme = null
        PPSdk.stopTransaction()
        finishedTransactionCallback(data)
        currentTransactionEntityId = null
        cardEntryMode = null
    }

    /**
     * Only SUCCESS, SUCCESS_CONTACT_IC_SYNC_DELAY and SUCCESS_WITHOUT_SIGNATURE count as success.
     * For example, SUCCESS with entity id 42 launches an update of entity 42. SUCCESS with a null
     * id is dispatched through onResultFailed with its own value.
     */
    fun onResult(ret: PPTransactionResult) {
        if (ret != PPTransactionResult.SUCCESS && ret != PPTransactionResult.SUCCESS_CONTACT_IC_SYNC_DELAY && ret != PPTransactionResult.SUCCESS_WITHOUT_SIGNATURE) {
            onResultFailed(ret)
        } else {
            currentTransactionEntityId?.also {
                viewModelScope.launch {
                    onResultSave(it, ret)
                }
            }
                ?: run {
                    onResultFailed(ret)
                }
        }
    }

    /**
     * Sends the result code to the activity bridge with a null second field, whatever the result
     * is.
     */
    fun onResultFailed(result: PPTransactionResult) {
        CardTransactionActivity.ActivityBlockBridge.dispatchResult(
            PPTransactionResultModel(
                result.value,
                null
            )
        )
    }

    /**
     * Maps a scheme to its display name, and NONE to null. Because the when is exhaustive, a new
     * scheme value must be added here before this compiles.
     */
    internal fun getPaymentChannelText(cardScheme: PPCardScheme): String? {
        return when (cardScheme) {
            PPCardScheme.AMEX -> "AMEX"
            PPCardScheme.VISA -> "VISA"
            PPCardScheme.DISCOVER -> "Discover"
            PPCardScheme.MASTERCARD -> "Mastercard"
            PPCardScheme.DINNER -> "Diners Club"
            PPCardScheme.NONE -> null
        }
    }


    /**
     * Printing happens only when an entity id exists. It runs in viewModelScope, so clearing the
     * view model cancels it.
     */
    fun printSuccessTransaction(context: Context) {
        PPLogger.d("printSuccessTransaction: 1 -> $currentTransactionEntityId")
        currentTransactionEntityId?.also {
            viewModelScope.launch {
                    printSuccessTransactionAfterDelay(it, context)
            }
        }
    }

    /**
     * The failure delay is cancelled first so a pending delayed FAILED cannot be dispatched after
     * the cancel result. The order is: stop the SDK, run the IO step, dispatch the result, then
     * run the main-thread step. The default CANCEL is not a success value, so onResult routes it
     * to onResultFailed.
     */
    fun cancel(value: PPTransactionResult = PPTransactionResult.CANCEL) {
        failedDelayJob?.cancel()
        viewModelScope.launch {
            PPSdk.stopTransaction()
            withContext(Dispatchers.IO) {
                cancelTransactionUpdate(value)
            }
            onResult(value)
            withContext(Dispatchers.Main) {
                cancelFinish()
            }
        }
    }

    /**
     * Clears the pending choice and goes back to waiting. selectedApplication then overrides the
     * status with REQUESTING.
     */
    fun finishedApplicationSelected() {
        cardOptionsSelected = null
        cardOptions = emptyList()
        transactionPageStatus = PPTransactionPageStatus.WAITING_READING_CARD
    }

    /**
     * Same order as cancel, stopping the SDK and then doing IO and main-thread work, but no result
     * is dispatched. The transaction is restarted instead of ended.
     */
    fun resumeTransaction(context: Context) {
        failedDelayJob?.cancel()
        viewModelScope.launch {
            PPSdk.stopTransaction()
            withContext(Dispatchers.IO) {
                cancelCurrentTransaction()
            }
            withContext(Dispatchers.Main) {
                resumeOnMain(context)
            }
        }
    }

    /**
     * A non-positive amount returns silently without telling the host. Exceptions thrown while
     * starting are logged, not rethrown, and end the sale with FAILED.
     */
    fun startSaleTransaction(context: Context) {
        try {
            if (amount <= 0L) return
            PPLogger.d("startSaleTransaction amount: $amount")
            val sale = PPSaleTransactionDto()
            sale.amount = amount
            // The callbacks, in order, handle: state changes, online requests, application
            // selection, card scheme, entry mode and remote requests.
            PPSdk.startSaleTransaction(
                sale,
                customerPinDialog,
                { transactionStatus ->
                    PPLogger.d("transactionStatus: $transactionStatus")

                    // Failure branches set the failure type before the FAILED status, so an
                    // observer that reacts to FAILED sees the matching type. Only SEE_PHONE,
                    // NO_APPLICABLE_CARDS and READ_CARD_TIME_OUT arm the automatic failure
                    // dispatch. The other failures stay on the FAILED page until cancel or resume.
                    when (transactionStatus) {
                        PPTransactionState.SUCCESS -> {
                            transactionSuccess(context)
                        }
                        PPTransactionState.SEE_PHONE -> {
                            transactionFailedType = PPTransactionFailedType.SEE_PHONE
                            transactionPageStatus = PPTransactionPageStatus.FAILED
                            failedDelayReset(PPTransactionFailedType.SEE_PHONE)
                            report(context.getString(R.string.transaction_failed_tts_report))
                        }
                        PPTransactionState.OVER_CONTACT_LESS_LIMIT -> {
                            transactionFailedType = PPTransactionFailedType.OVER_CONTACT_LESS_LIMIT
                            transactionPageStatus = PPTransactionPageStatus.FAILED
                            report(context.getString(R.string.transaction_failed_tts_report))
                        }
                        PPTransactionState.PASSWORD_ERROR -> {
                            transactionFailedType = PPTransactionFailedType.PASSWORD_ERROR
                            transactionPageStatus = PPTransactionPageStatus.FAILED
                            report(context.getString(R.string.transaction_failed_tts_report))
                        }
                        PPTransactionState.TAP_FAILED_REQUIRE_INSERT -> {
                            transactionFailedType = PPTransactionFailedType.INSERT_CARD_AGAIN
                            transactionPageStatus = PPTransactionPageStatus.FAILED
                            report(context.getString(R.string.transaction_failed_tts_report))
                        }
                        // The existing failure type is kept. Only a NO_SIGNATURE_REVERSAL type
                        // produces speech here, the voided message; any other type stays silent.
                        PPTransactionState.POS_SDK_CANCEL -> {
                            transactionPageStatus = PPTransactionPageStatus.FAILED
                            if (transactionFailedType == PPTransactionFailedType.NO_SIGNATURE_REVERSAL) {
                                report(context.getString(R.string.transaction_voided))
                            }
                        }
                        // Like POS_SDK_CANCEL, but any failure type other than
                        // NO_SIGNATURE_REVERSAL speaks the generic failure message. A sale the
                        // gateway approved (its stored row holds SUCCESS) is reversed; a declined
                        // one is not.
                        PPTransactionState.FAILED -> {
                            viewModelScope.launch { reversalIfPgwSuccess(currentTransactionEntityId) }
                            transactionPageStatus = PPTransactionPageStatus.FAILED
                            if (transactionFailedType == PPTransactionFailedType.NO_SIGNATURE_REVERSAL) {
                                report(context.getString(R.string.transaction_voided))
                            } else {
                                report(context.getString(R.string.transaction_failed_tts_report))
                            }
                        }
                        PPTransactionState.NO_APPLICABLE_CARDS -> {
                            transactionFailedType = PPTransactionFailedType.NO_APPLICABLE_CARDS
                            transactionPageStatus = PPTransactionPageStatus.FAILED
                            failedDelayReset(PPTransactionFailedType.NO_APPLICABLE_CARDS)
                            report(  context.getString(R.string.transaction_failed_tts_report))
                        }
                        PPTransactionState.EMV_COMMAND_FAIL -> {
                            transactionFailedType = PPTransactionFailedType.EMV_COMMAND_FAIL
                            transactionPageStatus = PPTransactionPageStatus.FAILED
                            report( context.getString(R.string.please_try_tapping_again))
                        }
                        PPTransactionState.EMV_FALLBACK -> {
                            transactionFailedType = PPTransactionFailedType.PLEASE_MAGNETIC_STRIPE
                            transactionPageStatus = PPTransactionPageStatus.FAILED
                            report( context.getString(R.string.transaction_failed_tts_report))
                        }
                        PPTransactionState.READ_CARD_TIME_OUT -> {
                            transactionFailedType = PPTransactionFailedType.READ_CARD_TIME_OUT
                            transactionPageStatus = PPTransactionPageStatus.FAILED
                            failedDelayReset(PPTransactionFailedType.READ_CARD_TIME_OUT)
                            report( context.getString(R.string.transaction_failed_tts_report))
                        }
                        PPTransactionState.CARD_EXPIRED -> {
                            transactionFailedType = PPTransactionFailedType.CARD_EXPIRED
                            transactionPageStatus = PPTransactionPageStatus.FAILED
                            report( context.getString(R.string.card_expired))
                        }
                        PPTransactionState.READING_CARD -> {
                            transactionPageStatus = PPTransactionPageStatus.READING_CARD
                        }
                        PPTransactionState.SIGNATURE -> {
                            transactionPageStatus = PPTransactionPageStatus.SIGNATURE
                        }
                        PPTransactionState.SIGNATURE_EMV_DECLINED -> {
                            transactionPageStatus = PPTransactionPageStatus.SIGNATURE_EMV_DECLINED
                        }
                        // The page does not change. The pending state is forwarded only if the
                        // bridge has a listener set.
                        PPTransactionState.TRANSACTION_CONTACT_PENDING -> {
                            CardTransactionActivity.ActivityBlockBridge.onIntermediateStateUpdate?.invoke(
                                PPTransactionResult.TRANSACTION_CONTACT_PENDING.value
                            )
                        }
                        PPTransactionState.ENTER_PIN -> {
                            transactionPageStatus = PPTransactionPageStatus.ENTER_PIN
                        }
                        // Reported without any page change, as is NONE below.
                        PPTransactionState.WAITING_FOR_READ_CARD -> {

                        }
                        // Treated as a success that carries the contact IC sync-delay result and
                        // subtype.
                        PPTransactionState.EMV_DECLINED -> {
                            transactionSuccess(
                                context,
                                PPTransactionResult.SUCCESS_CONTACT_IC_SYNC_DELAY,
                                PPTransactionPageSuccessSubType.CONTACT_IC_SYNC_DELAY,
                            )
                        }

                        PPTransactionState.NONE -> {}
                    }
                },

                { tryReverse ->
                    viewModelScope.launch(Dispatchers.IO) {
                        // The online request runs on IO with the same sale DTO, and tryReverse takes
                        // the gateway's answer back to the SDK.
                        startSaleTransactionFlow(sale, context, tryReverse)
                    }
                },

                { cardOptions, selected ->
                    transactionPageStatus = PPTransactionPageStatus.SELECTING_APPLICATION
                    // The lambda parameter has the same name as the property, so the property is
                    // reached through the qualified this.
                    this@PPTransactionViewModel.cardOptions = cardOptions
                    cardOptionsSelected = selected
                },

                {
                    this@PPTransactionViewModel.cardScheme = it
                },

                {
                    cardEntryMode = it
                },

                { cardScheme, cardNo ->
                    CardTransactionActivity.ActivityBlockBridge.onRemoteRequesting?.invoke(
                        cardScheme,
                        cardNo
                    )
                }
            )
        } catch (e: Exception) {
            (e.message ?: "[MainViewModel::newSaleTransaction] Unknow Exception").also(PPLogger::e)
            onResult(PPTransactionResult.FAILED)
            finishCardPayActivity()
        }
    }


    /**
     * onResult runs first, so the host gets the result whether or not the success page is shown.
     * With display off, the activity finishes at once with an empty map. Only N2 devices schedule
     * the delayed reset: 3000 ms by default, 7000 ms from the signature paths. Extra text is
     * spoken before the amount sentence, joined by a comma.
     */
    internal fun transactionSuccess(
        context: Context,
        resultValue: PPTransactionResult = PPTransactionResult.SUCCESS,
        subType: PPTransactionPageSuccessSubType = PPTransactionPageSuccessSubType.NONE,
        delay: Int = 3000,
        ttsExtraText: String? = null,
    ) {
        onResult(resultValue)
        if (PPSdkConfiguration.sdkStaticConfig.displaySuccessResult) {
            transactionPageStatus = PPTransactionPageStatus.SUCCESS
            transactionSuccessSubType = subType
            if (PPSdkConfiguration.sdkStaticConfig.deviceType == PPSdkDeviceType.N2) {
                delaySuccessReset(delay.toLong())
            }
            val formattedString = PPUtility.voiceStringFromAmount(context, amount)
            if (ttsExtraText != null) {
                report("$ttsExtraText, " + context.getString(R.string.transaction_success_tts_report, formattedString))
            } else {
                report(context.getString(R.string.transaction_success_tts_report, formattedString))
            }
        } else {
            finishCardPayActivity()
        }
    }

    /**
     * Moves the reversal check onto IO. It allows up to five retries unless told otherwise and
     * passes the id through even when it is null.
     */
    private suspend fun reversalIfPgwSuccess(
        currentTransactionEntityId: Long?,
        maxRetry: Int = 5
    ): Boolean {
        return withContext(Dispatchers.IO) {
            reversalIfPgwSuccessIo(currentTransactionEntityId, maxRetry)
        }
    }

    /**
     * The callback gets the index first, then the selection state is cleared, then the status is
     * set. The final status is REQUESTING, not the WAITING_READING_CARD set in between.
     */
    fun selectedApplication(position: Int) {
        cardOptionsSelected?.also { it.invoke(position); finishedApplicationSelected(); transactionPageStatus = PPTransactionPageStatus.REQUESTING }
    }

    /**
     * The new job replaces the stored handle, so only the latest reset can be cancelled from
     * finishCardPayActivity.
     */
    fun delaySuccessReset(duration: Long) {
        delaySuccessJob = viewModelScope.launch {
            delaySuccessResetBody(duration)
        }
    }

    /**
     * After the IO wait, FAILED is dispatched only if the page is still FAILED with the same type.
     * For example, after READ_CARD_TIME_OUT a new READING_CARD state changes the status, so
     * nothing is dispatched.
     */
    fun failedDelayReset(failedType: PPTransactionFailedType) {
        failedDelayJob?.cancel()
        failedDelayJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                failedDelay()
            }

           if (transactionPageStatus == PPTransactionPageStatus.FAILED && transactionFailedType == failedType) {
                onResult(PPTransactionResult.FAILED)
                withContext(Dispatchers.Main) {
                    failedDelayFinish()
                }
            }

        }
    }

    /**
     * count is reset to 60 before the old job is cancelled. The loop never ends on its own and
     * stops only when stopTimer cancels it or the scope is cleared.
     */
    fun startTimer() {
        count = 60
        timerJob?.cancel() // Cancel any existing timer
        timerJob = viewModelScope.launch {
            while (true) {
                delay(1000)
                withContext(Dispatchers.Main) {
                    onTimerTick()
                }
            }
        }
    }

    fun stopTimer() {
        PPLogger.d("Transaction timeout timer stopped.")
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * Waits 200 ms and then hands the amount to the QR payment hook from the static configuration.
     */
    fun goToQrPay() {
        viewModelScope.launch {
            delay(200L)
            PPSdkConfiguration.sdkStaticConfig.onQrCodePay(amount)
        }
    }

    /**
     * A success with no signature: it uses the SIGNATURE_DECLINED subtype, a 7000 ms reset and an
     * extra spoken note.
     */
    internal fun signatureAbsent(context: Context) {
        transactionSuccess(context, PPTransactionResult.SUCCESS_WITHOUT_SIGNATURE, PPTransactionPageSuccessSubType.SIGNATURE_DECLINED, 7000, context.getString(R.string.transaction_success_signature_absent))
    }

    internal fun timeoutSignatureIfNeed() {
    }

    /**
     * A second call while an upload is in flight returns at once. A true response is a success,
     * using the sync-delay result if the page was SIGNATURE_EMV_DECLINED. A false response means
     * no signature.
     */
    internal fun signature(path: String, context: Context) {
        if (showLoadingIndicator) {
            return
        }
        showLoadingIndicator = true
        inTheSignature = true
        viewModelScope.launch {
            try {
                val response = transactionRepository.signatureUpload(traceNumber, path)
                if (response) {
                    if (transactionPageStatus == PPTransactionPageStatus.SIGNATURE_EMV_DECLINED) {
                        transactionSuccess(context, PPTransactionResult.SUCCESS_CONTACT_IC_SYNC_DELAY)
                    } else {
                        transactionSuccess(context)
                    }
                } else {
                    signatureAbsent(context)
                }
            } finally {
                // Runs even when the upload throws. It clears both flags and restores the
                // 120-second budget on the main thread.
                withContext(Dispatchers.Main) {
                    showLoadingIndicator = false
                    inTheSignature = false
                    signatureTimeSecs = 120
                }
            }
        }
    }

    internal fun signatureCountdown() {
        signatureTimeSecs -= 5
        PPLogger.d("Current signature count: $signatureTimeSecs")
    }

    /**
     * Uses <= so a budget that goes below zero still counts as timed out.
     */
    internal fun isSignatureTimeout(): Boolean {
        return signatureTimeSecs <= 0
    }

    /**
     * Same as signatureAbsent except for the SIGNATURE_TIMEOUT subtype.
     */
    internal fun signatureTimeout(context: Context) {
        transactionSuccess(context, PPTransactionResult.SUCCESS_WITHOUT_SIGNATURE, PPTransactionPageSuccessSubType.SIGNATURE_TIMEOUT, 7000, context.getString(R.string.transaction_success_signature_absent))
    }
}
