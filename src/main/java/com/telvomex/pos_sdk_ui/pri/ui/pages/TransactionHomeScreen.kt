/*
 * Runs one card sale on screen and reports its outcome to the host Activity. A
 * PPTransactionViewModel, built through a factory, holds the live state: page status, failure
 * type, amount, countdown and card entry mode. Changes to that state relaunch LaunchedEffects that
 * update a set of remembered secondary-screen views and push them to PPSdk. The same status also
 * picks the primary page composable for each device type. The back gesture and the hardware ESC
 * and BUTTON_1 keys can end the transaction early, gated by canBack. The sale starts once on first
 * composition, and the factory callback fills the result Intent and finishes the Activity.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.telvomex.pos_sdk_common.constant.KeyboardHardwareInput
import com.telvomex.pos_sdk_common.enums.PPCardEntryMode
import com.telvomex.pos_sdk_common.enums.PPCardScheme
import com.telvomex.pos_sdk_common.enums.PPHardwareKeyboardCode
import com.telvomex.pos_sdk_common.enums.PPTransactionFailedType
import com.telvomex.pos_sdk_common.enums.PPTransactionPageStatus
import com.telvomex.pos_sdk_common.utils.PPLogger
import com.telvomex.pos_sdk_common.utils.PPTtsReportUtils
import com.telvomex.pos_sdk_common.utils.minorUnitToAmount
import com.telvomex.pos_sdk_configuration.PPSdkConfiguration
import com.telvomex.pos_sdk_configuration.PPSdkDeviceType
import com.telvomex.pos_sdk_core.pub.PPSdk
import com.telvomex.pos_sdk_ui.R
import com.telvomex.pos_sdk_ui.pri.provider.PPBottomModalProvider
import com.telvomex.pos_sdk_ui.pri.ui.component.LoadingBox
import com.telvomex.pos_sdk_ui.pri.ui.component.PinpadKeyboardDialog
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen.S2LoadingView
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen.S2PaySuccessfulView
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen.S2PaymentMainView
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen.S2ResultView2
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen.S2SeePhoneView
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen.S2SelectCardTypeView
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen.S2SignatureView
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.secondary_screen.S2TapInsertCardView
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction.N2Signature
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction.N2TransactionFailed
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction.N2TransactionReadingCard
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction.N2TransactionRequesting
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction.N2TransactionSelectCard
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction.N2TransactionStandBy
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction.N2TransactionSuccess
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction.N2TransactionWaitingReadingCard
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction.P8NTransactionWaitingReadingCard
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction.RequestingIconType
import com.telvomex.pos_sdk_ui.pri.ui.pages.p8.P8NSignature
import com.telvomex.pos_sdk_ui.pri.ui.pages.p8.P8NTransactionFailed
import com.telvomex.pos_sdk_ui.pri.ui.pages.p8.P8NTransactionStandBy
import com.telvomex.pos_sdk_ui.pri.ui.pages.p8.P8NTransactionSuccess
import com.telvomex.pos_sdk_ui.pri.viewmodel.PPTransactionViewModel
import com.telvomex.pos_sdk_ui.pri.viewmodel.PPTransactionViewModelFactory
import com.telvomex.pos_sdk_ui.pub.PPTransactionResult

@SuppressLint("ContextCastToActivity")
@Composable
fun TransactionHomeScreen(amount: Long, traceNumber: String, context: Activity) {
    val currency = PPSdkConfiguration.getSdkStaticConfig().currency

    // The dialog is handed to the factory, so the view model can use it during the sale.
    val pinpadKeyboardDialog = PinpadKeyboardDialog(context, R.style.FullScreenDialogWithStatusBar)
    // The trailing lambda is the exit path: each entry of the map becomes an extra on one Intent,
    // RESULT_OK is set with that Intent, and the Activity is finished.
    val viewModelFactory = PPTransactionViewModelFactory(
        amount, traceNumber, currency, pinpadKeyboardDialog
    ) { map ->
        val intent = Intent()
        context.setResult(Activity.RESULT_OK, intent)
        map.forEach {
            intent.putExtra(it.key, it.value)
        }
        PPLogger.d("Transaction Home Screen exit")
        context.finish()
    }

    // viewModel() uses the factory only when no PPTransactionViewModel exists yet for this owner.
    // The amount, traceNumber, currency and callback seen at that first creation are the ones the
    // view model keeps.
    val viewModel: PPTransactionViewModel = viewModel(factory = viewModelFactory)
    // stringResource can only be called during composition, so every text that the effects and
    // hardware-key callbacks need is resolved here first.
    val tapCard = stringResource(id = R.string.tap_card)
    val insertCard = stringResource(id = R.string.insert_card)
    val tapFailed = stringResource(id = R.string.tap_card_failed)
    val willClosed = stringResource(id = R.string.screen_close_shortly)
    val pressBack = stringResource(id = R.string.press_back_button_text)
    val connecting = stringResource(id = R.string.connecting)
    val payMethod = stringResource(id = R.string.payment_method)
    val passwordError = stringResource(id = R.string.password_error)
    val readTimeout = stringResource(id = R.string.read_card_timeout)
    val noApplicable = stringResource(id = R.string.no_applicable_cards)
    val tapInsertCard = stringResource(id = R.string.tap_insert_card)
    val enterPin = stringResource(id = R.string.enter_pin)
    val readFinished = stringResource(id = R.string.read_card_finished)
    val secondScreenReading = stringResource(id = R.string.s2_card_reading)

    // Each secondary-screen view is created once and kept across recompositions. Later updates
    // therefore change the same view whose renderView is passed to PPSdk. The state value is never
    // replaced in this function.
    val s2PaymentAmountView = remember { mutableStateOf(S2PaymentMainView(context)) }
    // This view receives the view model's scope, so work it launches is bound to the view model's
    // lifetime rather than to this composition.
    val s2TapInsertCardView = remember {
        mutableStateOf(
            S2TapInsertCardView(viewModel.viewModelScope, context)
        )
    }
    // This view has its own timer. The status effect stops it on every status change and starts it
    // only for the SEE_PHONE failure.
    val s2SeePhoneView = remember { mutableStateOf(S2SeePhoneView(viewModel.viewModelScope, context)) }
    val s2ResultView2 = remember { mutableStateOf(S2ResultView2(context)) }
    val s2SubmittingView = remember { mutableStateOf(S2LoadingView(context)) }
    // This view is the one shown on the secondary screen while the status is ENTER_PIN.
    val s2EnterPinView = remember { mutableStateOf(S2SelectCardTypeView(context)) }
    val s2PaySuccessfulView = remember { mutableStateOf(S2PaySuccessfulView(context)) }
    val s2SignatureView = remember { mutableStateOf(S2SignatureView(context)) }


    // Back is always intercepted. When canBack is false nothing runs, so the press is swallowed
    // and the transaction continues.
    BackHandler(true) {
        if (canBack(viewModel)) {
            // On a failed page the result follows the failure type: EMV_COMMAND_FAIL gives FAILED,
            // EMV_DECLINED gives TRANSACTION_CONTACT_PENDING, and any other type gives CANCEL.
            // This matches getResultStatus except for its VOID case, which cannot arise here
            // because canBack is false for NO_SIGNATURE_REVERSAL.
            if (viewModel.transactionPageStatus == PPTransactionPageStatus.FAILED) {
                when (viewModel.transactionFailedType) {
                    PPTransactionFailedType.EMV_COMMAND_FAIL -> viewModel.onResult(PPTransactionResult.FAILED)
                    PPTransactionFailedType.EMV_DECLINED -> viewModel.onResult(PPTransactionResult.TRANSACTION_CONTACT_PENDING)
                    else -> viewModel.onResult(PPTransactionResult.CANCEL)
                }
            } else {
                viewModel.onResult(PPTransactionResult.CANCEL)
            }
            // The result is passed to onResult before finishCardPayActivity is called, in every
            // branch.
            viewModel.finishCardPayActivity()
        }
    }

    // With Unit as the key, these listeners are added only once per composition lifetime. The
    // first listener shows the amount view on the secondary screen. The second listener registers
    // the hardware keys.
    LaunchedEffect(Unit) {
        PPSdk.addInitializedListener {
            PPSdk.updateSecondaryScreenView(s2PaymentAmountView.value.renderView)
        }
        PPSdk.addInitializedListener {
            PPLogger.d("addInitializedListener")
            PPSdk.registerHardwareInput(KeyboardHardwareInput.paymentMain) { code, action ->
                PPLogger.d("code: $code, action: $action")
                // ESC passes the same canBack gate as the back gesture. Unlike the gesture, it
                // always reports CANCEL whatever the failure type, and it stops the timer first.
                if (code == PPHardwareKeyboardCode.BUTTON_ESC) {
                    if (!canBack(viewModel)) {
                        return@registerHardwareInput
                    }
                    viewModel.stopTimer()
                    viewModel.onResult(PPTransactionResult.CANCEL)
                    viewModel.finishCardPayActivity()
                } else if (code == PPHardwareKeyboardCode.BUTTON_1) {
                    // BUTTON_1 is acted on only while waiting for a card. It stops the countdown,
                    // reports JUMP_TO_QR_PAY, switches to QR pay and closes this screen. In any
                    // other status the key is ignored.
                    if (viewModel.transactionPageStatus == PPTransactionPageStatus.WAITING_READING_CARD) {
                        viewModel.stopTimer()
                        viewModel.onResult(PPTransactionResult.JUMP_TO_QR_PAY)
                        viewModel.goToQrPay()
                        viewModel.finishCardPayActivity()
                    }
                }
            }
        }
    }

    // The entry mode is read into a local key, so the effect below relaunches whenever the view
    // model changes it.
    val cardEntryMode = viewModel.cardEntryMode
    LaunchedEffect(cardEntryMode) {
        val mode = viewModel.cardEntryMode
        // While the mode is null, nothing is updated.
        if (mode != null) {
            // Only CONTACTLESS and CONTACT have a label. Any other mode leaves the text empty, so
            // the sub-tip ends with nothing after the colon.
            var cardMode = ""
            when (mode) {
                PPCardEntryMode.CONTACTLESS -> cardMode = tapCard
                PPCardEntryMode.CONTACT -> cardMode = insertCard
                else -> {}
            }
            // Only the text of the loading view changes here. The view is put on the secondary
            // screen by the REQUESTING and READING_CARD branches further down.
            s2SubmittingView.value.updateSubTips("${payMethod}: ${cardMode}")
        }
    }

    val viewModelAmount = viewModel.amount
    // Runs on first composition and on each later amount change: it reformats the minor-unit
    // amount and re-shows the amount view.
    LaunchedEffect(viewModelAmount) {
        s2PaymentAmountView.value.update(viewModel.amount.minorUnitToAmount())
        PPSdk.updateSecondaryScreenView(s2PaymentAmountView.value.renderView)
    }

    val count = viewModel.count
    // The countdown view is pushed on first composition and on every change of count. During
    // WAITING_READING_CARD, that means once per tick of the view-model timer started below.
    LaunchedEffect(count) {
        s2TapInsertCardView.value.updateCountdown(viewModel.count)
        PPSdk.updateSecondaryScreenView(s2TapInsertCardView.value.renderView)
    }

    val transactionPageStatus = viewModel.transactionPageStatus
    val transactionFailedType = viewModel.transactionFailedType
    // The effect is keyed on both values, so a new failure type relaunches it even while the
    // status stays FAILED. Each relaunch first stops both timers. Only the WAITING_READING_CARD
    // branch restarts the view-model timer, and only the SEE_PHONE failure restarts the see-phone
    // timer.
    LaunchedEffect(transactionPageStatus, transactionFailedType) {
        s2SeePhoneView.value.stopTimer()
        viewModel.stopTimer()
        when (viewModel.transactionPageStatus) {
            PPTransactionPageStatus.FAILED -> {
                when (viewModel.transactionFailedType) {
                    // The four failure types handled with a result view share one layout: the same
                    // close-shortly and press-back texts and the same failed icon. Only the first
                    // text changes. Failure types not listed leave the secondary screen as it was.
                    PPTransactionFailedType.INSERT_CARD_AGAIN -> {
                        s2ResultView2.value.update(
                            tapFailed,
                            0,
                            willClosed,
                            pressBack,
                            R.drawable.scan_failed
                        )
                        PPSdk.updateSecondaryScreenView(s2ResultView2.value.renderView)
                    }

                    // This branch only starts the see-phone view's timer. It does not call
                    // updateSecondaryScreenView.
                    PPTransactionFailedType.SEE_PHONE -> {
                        s2SeePhoneView.value.startTimer()
                    }

                    PPTransactionFailedType.PASSWORD_ERROR -> {
                        s2ResultView2.value.update(
                            passwordError,
                            0,
                            willClosed,
                            pressBack,
                            R.drawable.scan_failed
                        )
                        PPSdk.updateSecondaryScreenView(s2ResultView2.value.renderView)
                    }

                    PPTransactionFailedType.READ_CARD_TIME_OUT -> {
                        s2ResultView2.value.update(
                            readTimeout,
                            0,
                            willClosed,
                            pressBack,
                            R.drawable.scan_failed
                        )
                        PPSdk.updateSecondaryScreenView(s2ResultView2.value.renderView)
                    }

                    PPTransactionFailedType.NO_APPLICABLE_CARDS -> {
                        s2ResultView2.value.update(
                            noApplicable,
                            0,
                            willClosed,
                            pressBack,
                            R.drawable.scan_failed
                        )
                        PPSdk.updateSecondaryScreenView(s2ResultView2.value.renderView)
                    }

                    else -> {}
                }
            }

            // Returning to STAND_BY shows the amount view again.
            PPTransactionPageStatus.STAND_BY -> {
                PPSdk.updateSecondaryScreenView(s2PaymentAmountView.value.renderView)
            }

            // The loading view is shown through its own showLoading call. Its sub-tip here is
            // the insert-card text for contact entry and the tap-card text otherwise, and the
            // read-finished voice prompt plays only for contactless entry.
            PPTransactionPageStatus.REQUESTING -> {
                s2SubmittingView.value.updateTips(connecting)
                s2SubmittingView.value.updateSubTips("${payMethod}:${if (viewModel.cardEntryMode == PPCardEntryMode.CONTACT) insertCard else tapCard}")
                s2SubmittingView.value.showLoading(context)
                if (viewModel.cardEntryMode == PPCardEntryMode.CONTACTLESS) {
                    PPTtsReportUtils.report(readFinished)
                }
            }

            // The title is set before the view is pushed. Starting the view-model timer then
            // drives the count effect above.
            PPTransactionPageStatus.WAITING_READING_CARD -> {
                s2TapInsertCardView.value.updateTitle(tapInsertCard)
                PPSdk.updateSecondaryScreenView(s2TapInsertCardView.value.renderView)
                viewModel.startTimer()
            }

            PPTransactionPageStatus.ENTER_PIN -> {
                s2EnterPinView.value.updateTitle(enterPin)
                s2EnterPinView.value.updateTips(pressBack)
                PPSdk.updateSecondaryScreenView(s2EnterPinView.value.renderView)
            }

            // Only contactless reading updates the secondary screen. For contact reading, whatever
            // view was last pushed stays visible.
            PPTransactionPageStatus.READING_CARD -> {
                if (viewModel.cardEntryMode == PPCardEntryMode.CONTACTLESS) {
                    s2SubmittingView.value.updateTips(secondScreenReading)
                    s2SubmittingView.value.updateSubTips("${payMethod}:${tapCard}")
                    s2SubmittingView.value.showLoading(context)
                }
            }

            // The success text is the currency symbol followed by the formatted amount. The amount
            // comes from this function's amount parameter, not from viewModel.amount.
            PPTransactionPageStatus.SUCCESS -> {
                val currency = PPSdkConfiguration.getSdkStaticConfig().currency
                val symbolsText = currency.getSymbolText()
                s2PaySuccessfulView.value.update("$symbolsText${amount.minorUnitToAmount()}")
                PPSdk.updateSecondaryScreenView(s2PaySuccessfulView.value.renderView)
            }

            // Both signature statuses show the same signature view.
            PPTransactionPageStatus.SIGNATURE,
            PPTransactionPageStatus.SIGNATURE_EMV_DECLINED -> {
                PPSdk.updateSecondaryScreenView(s2SignatureView.value.renderView)
            }

            else -> {

            }
        }
    }
    // Keyed on Unit, so the sale starts once when the screen first enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.startSaleTransaction(context)
    }
    DisposableEffect(Unit) {
        // When the screen leaves composition, the view-model timer is stopped so the countdown
        // does not keep ticking, and the hardware keys are handed back.
        onDispose {
            PPLogger.d("Exit transaction Home Screen ")
            HomeScreenDisposeEffect(viewModel).dispose()
        }
    }

    // The primary page is chosen from the same status as the secondary screen. Device types other
    // than N2 and P8N fall back to the N2 pages, except for signature, where every non-N2 device
    // gets the P8N page.
    PPBottomModalProvider {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            when (viewModel.transactionPageStatus) {
                PPTransactionPageStatus.STAND_BY -> {
                    when (PPSdkConfiguration.getSdkStaticConfig().deviceType) {
                        PPSdkDeviceType.N2 -> N2TransactionStandBy()
                        PPSdkDeviceType.P8N -> P8NTransactionStandBy()
                        else -> N2TransactionStandBy()
                    }
                }

                PPTransactionPageStatus.SUCCESS -> {
                    when (PPSdkConfiguration.getSdkStaticConfig().deviceType) {
                        PPSdkDeviceType.N2 -> {
                            N2TransactionSuccess(
                                viewModel.transactionSuccessSubType,
                                viewModel.amount.minorUnitToAmount()
                            )
                        }

                        // On P8N, printing is started from the composition of the success page.
                        // onPrint lets the user print again, and onConfirm closes the screen without
                        // calling onResult here.
                        PPSdkDeviceType.P8N -> {
                            viewModel.printSuccessTransaction(context)
                            P8NTransactionSuccess(
                                viewModel.transactionSuccessSubType,
                                viewModel.amount.minorUnitToAmount(),
                                onConfirm = {
                                    viewModel.finishCardPayActivity()
                                },
                                onPrint = {
                                    viewModel.printSuccessTransaction(context)
                                }
                            )
                        }

                        else -> {
                            N2TransactionSuccess(
                                viewModel.transactionSuccessSubType,
                                viewModel.amount.minorUnitToAmount()
                            )
                        }
                    }
                }

                // The page shows the countdown from viewModel.count, the same value that drives
                // the secondary-screen countdown.
                PPTransactionPageStatus.WAITING_READING_CARD -> {
                    when (PPSdkConfiguration.getSdkStaticConfig().deviceType) {
                        PPSdkDeviceType.N2 -> {
                            N2TransactionWaitingReadingCard(
                                viewModel.amount.minorUnitToAmount(),
                                viewModel.readCardType,
                                viewModel.count
                            )
                        }

                        PPSdkDeviceType.P8N -> {
                            P8NTransactionWaitingReadingCard(
                                amount = viewModel.amount.minorUnitToAmount(),
                                readCardType = viewModel.readCardType,
                                seconds = viewModel.count
                            )
                        }

                        else -> {
                            N2TransactionWaitingReadingCard(
                                viewModel.amount.minorUnitToAmount(),
                                viewModel.readCardType,
                                viewModel.count
                            )
                        }
                    }
                }

                // On every device, try-again calls resumeTransaction. Back calls cancel with the
                // result that getResultStatus maps from the current failure type.
                PPTransactionPageStatus.FAILED -> {
                    when (PPSdkConfiguration.getSdkStaticConfig().deviceType) {
                        PPSdkDeviceType.N2 -> {
                            N2TransactionFailed(
                                viewModel.amount.minorUnitToAmount(),
                                viewModel.transactionFailedType,
                                {
                                    viewModel.resumeTransaction(context)
                                },
                                {
                                    viewModel.cancel(getResultStatus(viewModel))
                                }
                            )
                        }

                        PPSdkDeviceType.P8N -> {
                            P8NTransactionFailed(
                                amount = viewModel.amount.minorUnitToAmount(),
                                type = viewModel.transactionFailedType,
                                onConfirm = {
                                    viewModel.resumeTransaction(context)
                                },
                                onCancel = {
                                    viewModel.cancel(getResultStatus(viewModel))
                                }
                            )
                        }

                        else -> {
                            N2TransactionFailed(
                                viewModel.amount.minorUnitToAmount(),
                                viewModel.transactionFailedType,
                                {
                                    viewModel.resumeTransaction(context)
                                },
                                {
                                    viewModel.cancel(getResultStatus(viewModel))
                                }
                            )
                        }
                    }
                }

                // Application selection uses the N2 page on every device type. The chosen option
                // is passed back through selectedApplication.
                PPTransactionPageStatus.SELECTING_APPLICATION -> {
                    N2TransactionSelectCard(context, viewModel.cardOptions) {
                        viewModel.selectedApplication(it)
                    }
                }

                PPTransactionPageStatus.REQUESTING -> {
                    // Only VISA and MASTERCARD get a scheme icon. Any other scheme, including
                    // none, keeps NONE.
                    var type = RequestingIconType.NONE
                    when (viewModel.cardScheme) {
                        PPCardScheme.VISA -> type = RequestingIconType.VISA
                        PPCardScheme.MASTERCARD -> type = RequestingIconType.MASTER
                        else -> {}
                    }
                    N2TransactionRequesting(type)
                }

                PPTransactionPageStatus.ENTER_PIN -> {
                    // ENTER_PIN uses the reading-card page with a fixed argument, while
                    // READING_CARD uses that page's default.
                    N2TransactionReadingCard(0.99f)
                }

                PPTransactionPageStatus.READING_CARD -> {
                    N2TransactionReadingCard()
                }

                // Both signature statuses share one page. The first callback reports that no
                // signature was given, and the second passes the captured signature with the
                // context.
                PPTransactionPageStatus.SIGNATURE,
                PPTransactionPageStatus.SIGNATURE_EMV_DECLINED -> {
                    when (PPSdkConfiguration.getSdkStaticConfig().deviceType) {
                        PPSdkDeviceType.N2 -> {
                            N2Signature(
                                viewModel.amount.minorUnitToAmount(),
                                viewModel,
                                {
                                    viewModel.signatureAbsent(context)
                                },
                                {
                                    viewModel.signature(it, context)
                                }
                            )
                        }

                        else -> {
                            P8NSignature(
                                viewModel.amount.minorUnitToAmount(),
                                viewModel,
                                {
                                    viewModel.signatureAbsent(context)
                                },
                                {
                                    viewModel.signature(it, context)
                                }
                            )
                        }
                    }
                }
            }

            // The overlay is drawn after the page inside the same Box, so it sits on top of it.
            if (viewModel.showLoadingIndicator) {

                val interactionSource = remember {
                    MutableInteractionSource()
                }
                // The background is semi-transparent black. The clickable has no indication and an
                // empty handler, so it consumes taps without feedback and keeps them from reaching
                // the page underneath.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xBB000000))
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                // ignore
                            }
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    LoadingBox(
                        text = stringResource(R.string.loading)
                    )
                }
            }
        }
    }
}

// Whether the user may leave the screen in the current transaction state.
private fun canBack(viewModel: PPTransactionViewModel): Boolean {
    // canBack is false in REQUESTING, SUCCESS, READING_CARD, SIGNATURE and SIGNATURE_EMV_DECLINED.
    // It is also false in any status while the failure type is NO_SIGNATURE_REVERSAL. For example,
    // FAILED with EMV_DECLINED gives true, and FAILED with NO_SIGNATURE_REVERSAL gives false. Both
    // the back gesture and ESC use this gate.
    return viewModel.transactionPageStatus != PPTransactionPageStatus.REQUESTING &&
            viewModel.transactionPageStatus != PPTransactionPageStatus.SUCCESS &&
            viewModel.transactionPageStatus != PPTransactionPageStatus.READING_CARD &&
            viewModel.transactionPageStatus != PPTransactionPageStatus.SIGNATURE &&
            viewModel.transactionPageStatus != PPTransactionPageStatus.SIGNATURE_EMV_DECLINED &&
            viewModel.transactionFailedType != PPTransactionFailedType.NO_SIGNATURE_REVERSAL
}

// Maps the failure type to the result reported when the failed transaction is cancelled.
private fun getResultStatus(viewModel: PPTransactionViewModel): PPTransactionResult {
    // Each branch of the when assigns result, so the initial CANCEL only serves as a default
    // value. For example, NO_SIGNATURE_REVERSAL gives VOID, and READ_CARD_TIME_OUT falls through
    // to CANCEL. The failed pages' back buttons call this function, which is why they can report
    // VOID while the back gesture cannot.
    var result: PPTransactionResult = PPTransactionResult.CANCEL
    when (viewModel.transactionFailedType) {
        PPTransactionFailedType.NO_SIGNATURE_REVERSAL -> {
            result = PPTransactionResult.VOID
        }

        PPTransactionFailedType.EMV_COMMAND_FAIL -> {
            result = PPTransactionResult.FAILED
        }

        PPTransactionFailedType.EMV_DECLINED -> {
            result = PPTransactionResult.TRANSACTION_CONTACT_PENDING
        }

        else -> {
            result = PPTransactionResult.CANCEL
        }
    }
    return result
}
