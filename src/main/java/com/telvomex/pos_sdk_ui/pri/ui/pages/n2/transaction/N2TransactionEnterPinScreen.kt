/*
 * PIN-entry screen that shows PinInput under the enter_pin title and passes empty lambdas as both
 * of its callbacks.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telvomex.pos_sdk_ui.R
import com.telvomex.pos_sdk_ui.pri.ui.component.PinInput

@Composable
fun N2TransactionEnterPinScreen(context: Context) {
    // stringResource resolves against the current configuration, so the title follows the active
    // locale.
    val enterPinTitle = stringResource(R.string.enter_pin)
    PinInput(
        enterPinTitle,
        {},
        {

        }
    )
}
