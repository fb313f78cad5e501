package com.telvomex.pos_sdk_ui

import android.provider.Settings
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.model.LottieCompositionCache
import com.telvomex.pos_sdk_common.enums.PPCardEntryMode
import com.telvomex.pos_sdk_common.enums.PPCardScheme
import com.telvomex.pos_sdk_common.enums.PPHardwareKeyboardCode
import com.telvomex.pos_sdk_common.enums.PPTransactionFailedType
import com.telvomex.pos_sdk_common.enums.PPTransactionPageStatus
import com.telvomex.pos_sdk_common.enums.PPTransactionStatus
import com.telvomex.pos_sdk_common.utils.PPJsonUtils
import com.telvomex.pos_sdk_configuration.PPSdkDeviceType
import com.telvomex.pos_sdk_configuration.PPSdkStaticConfig
import com.telvomex.pos_sdk_core.pri.data.db.PPTransactionEntity
import com.telvomex.pos_sdk_core.pri.data.network.repository.PPGatewayStandIn
import com.telvomex.pos_sdk_core.pri.device.PPTerminalStandIn
import com.telvomex.pos_sdk_core.pub.PPSdk
import com.telvomex.pos_sdk_ui.pub.PPTransactionResult
import com.telvomex.pos_sdk_ui.pub.PPUiSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SaleTest {
    /**
     * Waits up to until's default of 10 seconds for the host to receive a result. single() throws
     * if more than one arrived, so every call also checks that the sale reported only once.
     */
    private fun SaleRun.result(): Int {
        assertTrue(until { host.results.isNotEmpty() })
        return host.results.single().resultState
    }

    @Test
    fun cardSaleReachesOnResultWithTheAmount() {
        // The amount is in minor units: 1250 reaches the remote-request callback as "12.50".
        val sale = SaleRun(1250)
        assertTrue(sale.present(card()))
        assertEquals(PPTransactionResult.SUCCESS.value, sale.result())
        // The result data is a JSON PPTransactionEntity. Decoding it shows that the amount
        // survives the round trip unchanged.
        val entity = PPJsonUtils.createJsonBuilder().decodeFromString<PPTransactionEntity>(sale.host.results.single().data!!)
        assertEquals(1250L, entity.amount)
        assertEquals(listOf("VISA 12.50"), sale.host.remoteRequests)
        assertTrue(sale.until { sale.activity.isFinishing })
    }

    @Test
    fun waitingPageCountsDownAndBackCancels() {
        val sale = SaleRun(1250)
        // Three seconds of looper time take the count to 57, so the countdown starts at 60 and
        // drops by one each second. The page shows the same value as "57s".
        sale.idle(3000)
        assertEquals(57, sale.viewModel.count)
        assertTrue("57s" in sale.screenTexts())
        sale.activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(PPTransactionResult.CANCEL.value, sale.result())
        assertTrue(sale.activity.isFinishing)
        // After the cancel the reader no longer takes a card, so presentCard returns false.
        assertFalse(PPTerminalStandIn.presentCard(card()))
    }

    @Test
    fun readerTimesOutAfterSixtySecondsWithoutACard() {
        val sale = SaleRun(1250)
        // Runs 61 seconds, just past the 60-second wait, in 1000 ms steps so the loop makes only
        // 61 passes.
        sale.idle(61_000, 1000)
        assertEquals(PPTransactionPageStatus.FAILED, sale.viewModel.transactionPageStatus)
        assertEquals(PPTransactionFailedType.READ_CARD_TIME_OUT, sale.viewModel.transactionFailedType)
    }

    @Test
    fun applicationSelectPassesTheChoiceToTheReader() {
        val sale = SaleRun(1250)
        sale.present(card(applications = listOf("VISA CREDIT", "VISA DEBIT")))
        assertEquals(PPTransactionPageStatus.SELECTING_APPLICATION, sale.viewModel.transactionPageStatus)
        // Each option pairs something with its application label, and the labels keep the order
        // the card listed them in.
        assertEquals(listOf("VISA CREDIT", "VISA DEBIT"), sale.viewModel.cardOptions.map { it.second })
        sale.viewModel.selectedApplication(1)
        assertEquals(PPTransactionResult.SUCCESS.value, sale.result())
        assertEquals("VISA DEBIT", PPGatewayStandIn.requests.last()["application"])
    }

    @Test
    fun pinPadKeysReachTheReader() {
        val sale = SaleRun(1250)
        sale.present(card().copy(pin = "1234"))
        assertEquals(PPTransactionPageStatus.ENTER_PIN, sale.viewModel.transactionPageStatus)
        // Keys 1 and 2, then delete, which leaves "1". The next call keys 2, 3 and 4 and then
        // enter, so the reader receives "1234", the card's PIN.
        sale.keyPin("12", R.id.btn_delete)
        sale.keyPin("234")
        assertEquals(PPTransactionResult.SUCCESS.value, sale.result())
        assertEquals("true", PPGatewayStandIn.requests.last()["pinVerified"])

        // The same card is presented again with a wrong PIN under a new trace number. It ends on a
        // password failure instead of a result.
        val wrong = SaleRun(1250, "000002")
        wrong.present(card().copy(pin = "1234"))
        wrong.keyPin("9999")
        assertEquals(PPTransactionFailedType.PASSWORD_ERROR, wrong.viewModel.transactionFailedType)

        val escaped = SaleRun(1250, "ESC001")
        escaped.present(card().copy(pin = "1234"))
        // Esc after one digit fails the sale before any authorisation. That is checked by finding
        // no gateway request that carries this sale's trace number.
        escaped.keyPin("1", R.id.btn_esc)
        assertEquals(PPTransactionPageStatus.FAILED, escaped.viewModel.transactionPageStatus)
        assertTrue(PPGatewayStandIn.requests.none { it["traceNumber"] == "ESC001" })
    }

    @Test
    fun requestingPageShowsTheCardSchemesIcon() {
        val sale = SaleRun(1250)
        // Clearing the cache means loaded below only sees compositions that this sale's page
        // loaded.
        LottieCompositionFactory.clearCache(sale.activity)
        // Animations off, as on a test device: the endless logo animation would keep the looper busy.
        Settings.Global.putFloat(sale.activity.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // Reports whether Lottie's composition cache holds an entry for the given raw resource ID.
        fun loaded(raw: Int) = LottieCompositionCache.getInstance().get("rawRes_day_$raw") != null
        // The gateway is held while the page is looked at, so the sale stays on REQUESTING.
        synchronized(PPGatewayStandIn) {
            sale.present(card(PPCardScheme.MASTERCARD))
            assertTrue(sale.until { loaded(R.raw.mastercard_logo) })
            assertEquals(PPTransactionPageStatus.REQUESTING, sale.viewModel.transactionPageStatus)
            // The card has only one application, so the sale goes to REQUESTING without ever
            // showing the selection page.
            assertFalse(PPTransactionPageStatus.SELECTING_APPLICATION in sale.pages)
            assertTrue("Authorising" in sale.screenTexts())
            // Only the Mastercard logo was loaded, neither the Visa logo nor the spinner.
            assertFalse(loaded(R.raw.visa_logo) || loaded(R.raw.loading))
        }
        // Leaving the synchronized block releases the gateway, and the held request then completes
        // with success.
        assertEquals(PPTransactionResult.SUCCESS.value, sale.result())
    }

    @Test
    fun successOnP8nPrintsTheReceiptAndSpeaksTheAmount() {
        // On P8N the success page offers Print and Back to home.
        val sale = SaleRun(1250, config = PPSdkStaticConfig(deviceType = PPSdkDeviceType.P8N))
        sale.present(card())
        assertEquals(PPTransactionResult.SUCCESS.value, sale.result())
        assertTrue(sale.screenTexts().containsAll(listOf("Print", "Back to home")))
        // After 2.5 seconds the receipt has been printed once, the amount has been spoken, and the
        // activity is finishing.
        sale.idle(2500)
        val receipt = logs("PPPrinter").single()
        assertTrue(receipt, "amount=SGD 12.50" in receipt && "retrievalReferenceCode=000001" in receipt && "cardChannel=VISA" in receipt)
        assertTrue("Payment successful, 12 dollars and 50 cents" in logs("PPTts"))
        assertTrue(sale.activity.isFinishing)
    }

    @Test
    fun failureTypesMapToResultsAndTryAgainResumes() {
        val readError = SaleRun(1250)
        // A read error shows EMV_COMMAND_FAIL, and leaving that page reports FAILED. An expired
        // card instead reports CANCEL when left, so the result code depends on the failure type.
        readError.present(card().copy(readError = true))
        assertEquals(PPTransactionFailedType.EMV_COMMAND_FAIL, readError.viewModel.transactionFailedType)
        readError.activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(PPTransactionResult.FAILED.value, readError.result())

        val expired = SaleRun(1250, "000002")
        expired.present(card().copy(expired = true))
        assertEquals(PPTransactionFailedType.CARD_EXPIRED, expired.viewModel.transactionFailedType)
        expired.activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(PPTransactionResult.CANCEL.value, expired.result())

        val declined = SaleRun(1251, "000003")
        declined.present(card())
        assertTrue(declined.until { declined.viewModel.transactionPageStatus == PPTransactionPageStatus.FAILED })
        // Try again returns to waiting for a card and marks the declined transaction row
        // CANCELLED. A second card can then be read, and it is declined again. While a failure
        // page is showing, the host receives no result.
        declined.viewModel.resumeTransaction(declined.activity)
        declined.idle()
        assertEquals(PPTransactionPageStatus.WAITING_READING_CARD, declined.viewModel.transactionPageStatus)
        assertEquals(PPTransactionStatus.CANCELLED, PPSdk.dbTransactionDao.findById(declined.viewModel.currentTransactionEntityId!!)!!.status)
        assertTrue(declined.present(card()))
        assertTrue(declined.until { declined.viewModel.transactionPageStatus == PPTransactionPageStatus.FAILED })
        assertTrue(declined.host.results.isEmpty())
    }

    @Test
    fun signatureIsUploadedOrTimesOut() {
        val signed = SaleRun(1250)
        signed.present(card().copy(signature = true))
        assertTrue(signed.until { signed.viewModel.transactionPageStatus == PPTransactionPageStatus.SIGNATURE })
        // Hands the pad's saved file path to the view model. The upload is recorded under trace
        // number 000001.
        signed.viewModel.signature(signatureFile(signed.activity), signed.activity)
        assertEquals(PPTransactionResult.SUCCESS.value, signed.result())
        assertEquals("000001", PPGatewayStandIn.signatures.last().first)

        val unsigned = SaleRun(1250, "000002")
        unsigned.present(card().copy(signature = true))
        assertTrue(unsigned.until { unsigned.viewModel.transactionPageStatus == PPTransactionPageStatus.SIGNATURE })
        // With no signature given, after 125 seconds the sale still reports success, with the
        // variant that says there is no signature.
        unsigned.idle(125_000, 1000)
        assertEquals(PPTransactionResult.SUCCESS_WITHOUT_SIGNATURE.value, unsigned.result())
    }

    @Test
    fun approvedSaleIsReversedWhenTheTerminalFails() {
        val sale = SaleRun(1250, "000009")
        // removedEarly leads to the approved sale being reversed with the gateway. The page ends
        // on FAILED and the row is marked REVERSED.
        sale.present(card().copy(removedEarly = true))
        assertTrue(sale.until { "000009" in PPGatewayStandIn.reversals })
        assertEquals(PPTransactionPageStatus.FAILED, sale.viewModel.transactionPageStatus)
        val entity = PPSdk.dbTransactionDao.findById(sale.viewModel.currentTransactionEntityId!!)!!
        assertEquals(PPTransactionStatus.REVERSED, entity.status)

        val declined = SaleRun(1251, "000010")
        declined.present(card())
        assertTrue(declined.until { declined.viewModel.transactionPageStatus == PPTransactionPageStatus.FAILED })
        // The return value is ignored: this waits up to 1 second for a reversal that should not
        // come. The next assertions then check that a declined sale is neither reversed nor
        // refused, and that its row stays FAILED.
        declined.until(1_000) { "000010" in PPGatewayStandIn.refusedReversals }
        assertEquals(PPTransactionStatus.FAILED, PPSdk.dbTransactionDao.findById(declined.viewModel.currentTransactionEntityId!!)!!.status)
        assertFalse("000010" in PPGatewayStandIn.reversals + PPGatewayStandIn.refusedReversals)
    }

    @Test
    fun secondaryScreenFollowsThePages() {
        val sale = SaleRun(1250)
        // The secondary display follows the main pages: a card prompt while waiting, then the PIN
        // prompt for a contact card.
        assertTrue("Tap or insert card" in PPTerminalStandIn.texts(PPTerminalStandIn.secondaryView!!))
        sale.present(card(entryMode = PPCardEntryMode.CONTACT).copy(pin = "1"))
        assertEquals(listOf("Please enter your PIN", "Press back to return"), PPTerminalStandIn.texts(PPTerminalStandIn.secondaryView!!))
        sale.keyPin("1")
        sale.result()
        sale.idle()
        assertTrue(logs("PPSecondaryScreen").any { it.startsWith("Connecting | Payment method:Insert card") })
        // After the result the secondary display shows only the amount, "S$12.50".
        // resetSecondaryScreen clears both its texts and its GIF.
        assertEquals(listOf("S$12.50"), PPTerminalStandIn.texts(PPTerminalStandIn.secondaryView!!))
        PPUiSdk.resetSecondaryScreen(sale.activity)
        assertEquals(emptyList<String>(), PPTerminalStandIn.texts(PPTerminalStandIn.secondaryView!!))
        assertNull(PPTerminalStandIn.secondaryGifPath)
    }

    @Test
    fun hardwareKeysWhileWaiting() {
        var qrAmount = 0L
        // onQrCodePay in the static configuration receives the sale amount when the QR jump is
        // taken.
        val qr = SaleRun(1250, config = PPSdkStaticConfig(deviceType = PPSdkDeviceType.N2, onQrCodePay = { qrAmount = it }))
        // Hardware key 1 while waiting gives JUMP_TO_QR_PAY. The callback receives 1250 within the
        // 300 ms that follow.
        PPTerminalStandIn.pressKey(PPHardwareKeyboardCode.BUTTON_1)
        assertEquals(PPTransactionResult.JUMP_TO_QR_PAY.value, qr.result())
        qr.idle(300)
        assertEquals(1250L, qrAmount)

        val esc = SaleRun(1250, "000002")
        // The hardware esc key cancels the sale and closes the activity, like the back press
        // earlier.
        PPTerminalStandIn.pressKey(PPHardwareKeyboardCode.BUTTON_ESC)
        assertEquals(PPTransactionResult.CANCEL.value, esc.result())
        assertTrue(esc.activity.isFinishing)
    }

    @Test
    fun chipDeclineAfterApprovalIsASyncDelaySuccess() {
        val sale = SaleRun(1250)
        // A chip decline after the gateway approved the sale still counts as a success, with the
        // sync-delay code.
        sale.present(card().copy(emvDeclined = true))
        assertEquals(PPTransactionResult.SUCCESS_CONTACT_IC_SYNC_DELAY.value, sale.result())
        assertTrue(sale.until { sale.activity.isFinishing })

        val signed = SaleRun(1250, "000002")
        signed.present(card().copy(emvDeclined = true, signature = true))
        assertTrue(signed.until { signed.viewModel.transactionPageStatus == PPTransactionPageStatus.SIGNATURE_EMV_DECLINED })
        // Back on this signature page sends no result. The sale waits until the signature arrives,
        // then reports the same sync-delay success.
        signed.activity.onBackPressedDispatcher.onBackPressed()
        signed.idle()
        assertTrue(signed.host.results.isEmpty())
        signed.viewModel.signature(signatureFile(signed.activity), signed.activity)
        assertEquals(PPTransactionResult.SUCCESS_CONTACT_IC_SYNC_DELAY.value, signed.result())
        assertTrue(signed.until { signed.activity.isFinishing })
    }

    @Test
    fun saleWithoutAnAmountDoesNotStart() {
        // With an amount of 0 the reader takes no card, the page stays on waiting, and the host
        // receives nothing.
        val sale = SaleRun(0)
        assertFalse(sale.present(card()))
        assertEquals(PPTransactionPageStatus.WAITING_READING_CARD, sale.viewModel.transactionPageStatus)
        assertTrue(sale.host.results.isEmpty())
    }

    @Test
    fun stopCardTransactionStopsTheSale() {
        val sale = SaleRun(1250)
        // After stopCardTransaction the reader refuses the card and no result is sent.
        PPUiSdk.stopCardTransaction()
        assertFalse(sale.present(card()))
        assertTrue(sale.host.results.isEmpty())
    }
}
