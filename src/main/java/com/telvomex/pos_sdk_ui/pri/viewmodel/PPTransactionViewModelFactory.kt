/*
 * Supplies PPTransactionViewModel to ViewModelProvider, which cannot pass constructor arguments
 * itself, by handing over the amount, trace number, currency, PIN dialog and finish callback that
 * this factory holds.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvomex.pos_sdk_configuration.PPSdkCurrency
import com.telvomex.pos_sdk_core.pri.device.provider.kozen.core.IPinpadKeyboardDialog

class PPTransactionViewModelFactory(
    private val amount: Long,
    private val traceNumber: String,
    private val currency: PPSdkCurrency,
    private val customerPinDialog: IPinpadKeyboardDialog,
    private val finishedTransactionCallback: (Map<String, String>) -> Unit
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PPTransactionViewModel::class.java)) {
            return PPTransactionViewModel(
                amount,
                traceNumber,
                currency,
                customerPinDialog,
                finishedTransactionCallback
            ) as T
        }
        // Reached for any requested class that cannot hold a PPTransactionViewModel; passing the
        // check above is what makes the unchecked cast to T hold.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
