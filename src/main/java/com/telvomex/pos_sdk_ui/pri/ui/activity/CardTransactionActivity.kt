/*
 * Hosts one card sale. It reads the amount and trace number that PPUiSdk.startCardTransaction puts
 * in its extras and shows TransactionHomeScreen with them. The host's three callbacks can't travel
 * in an Intent, so PPUiSdk opens a TransactionSession on ActivityBlockBridge before the launch, and
 * the view model reaches the callbacks through the bridge. The first result dispatched ends the
 * session.
 */
package com.telvomex.pos_sdk_ui.pri.ui.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import com.telvomex.pos_sdk_common.enums.PPCardScheme
import com.telvomex.pos_sdk_core.pri.device.protocol.PPTransactionResultModel
import com.telvomex.pos_sdk_ui.pri.ui.component.FixedDpSpRoot
import com.telvomex.pos_sdk_ui.pri.ui.pages.TransactionHomeScreen

class CardTransactionActivity : BaseFixedScaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val amount = intent.getLongExtra("amount", 0L)
        val traceNumber = intent.getStringExtra("traceNumber") ?: ""
        setContent {
            FixedDpSpRoot {
                TransactionHomeScreen(amount, traceNumber, this)
            }
        }
    }

    class TransactionSession(
        val onRemoteRequesting: (cardScheme: PPCardScheme, amountDue: String) -> Unit,
        val onIntermediateStateUpdate: (value: Int) -> Unit,
        val onResult: (transactionResultModel: PPTransactionResultModel) -> Unit
    )

    object ActivityBlockBridge {
        private var session: TransactionSession? = null

        val onRemoteRequesting: ((PPCardScheme, String) -> Unit)?
            get() = session?.onRemoteRequesting

        val onIntermediateStateUpdate: ((Int) -> Unit)?
            get() = session?.onIntermediateStateUpdate

        fun begin(session: TransactionSession) {
            this.session = session
        }

        /**
         * A sale has one result, so a later dispatch, such as a delayed failure after a cancel,
         * finds no session and goes nowhere.
         */
        fun dispatchResult(model: PPTransactionResultModel) {
            val current = session ?: return
            session = null
            current.onResult(model)
        }
    }
}
