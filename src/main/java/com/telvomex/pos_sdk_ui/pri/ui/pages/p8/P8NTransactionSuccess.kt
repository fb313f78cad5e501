/*
 * Renders the success screen shown after a payment completes. The success subtype picks the title
 * text. The screen shows a result icon with that title, the total amount with its currency symbol,
 * and two full-width buttons at the bottom. The function keeps no state of its own. Each button
 * tap is passed straight to the caller through onPrint or onConfirm, so the caller decides what
 * printing and leaving the screen do.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.p8

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telvomex.pos_sdk_common.enums.PPTransactionPageSuccessSubType
import com.telvomex.pos_sdk_configuration.PPSdkConfiguration
import com.telvomex.pos_sdk_ui.R
import com.telvomex.pos_sdk_ui.pri.ui.component.FomoResult
import com.telvomex.pos_sdk_ui.pri.ui.component.FullSingleFomoButton
import com.telvomex.pos_sdk_ui.pri.ui.component.LogoContainer

/**
 * The symbol parameter defaults to the configured currency's symbolText. Because that default is
 * read on each call that omits the argument, a change in configuration shows up the next time the
 * screen is composed.
 */
@SuppressLint("ContextCastToActivity")
@Composable
internal fun P8NTransactionSuccess(
    successSubType: PPTransactionPageSuccessSubType,
    amount: String,
    symbol: String? = PPSdkConfiguration.sdkStaticConfig.currency.symbolText,
    onConfirm: () -> Unit,
    onPrint: () -> Unit,
) {
    // Both signature-absent subtypes map to the same string. Every other subtype, including any
    // added to the enum later, falls through to the generic payment-successful text.
    val title = when (successSubType) {
        PPTransactionPageSuccessSubType.SIGNATURE_DECLINED -> stringResource(R.string.success_signature_absent)
        PPTransactionPageSuccessSubType.SIGNATURE_TIMEOUT -> stringResource(R.string.success_signature_absent)
        PPTransactionPageSuccessSubType.CONTACT_IC_SYNC_DELAY -> stringResource(R.string.success_contact_ic_sync)
        else -> stringResource(R.string.payment_successful)
    }
    P8NScaffold(false) {
        LogoContainer(backgroundColor = Color.White) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The weight of 1f makes this column take all height left over after the buttons
                // and spacers below. The icon, title and amount are centred within that space,
                // which keeps the buttons pinned to the bottom.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        FomoResult(
                            icon = R.drawable.successful,
                            text = title,
                            textColor = Color(0xFF118D57),
                            iconSize = 128.dp,
                            textFontSize = 32.sp,
                            textFontWeight = FontWeight.W700
                        )
                    }
                    Spacer(Modifier.height(48.dp))
                    Text(
                        text = stringResource(R.string.total_amount),
                        color = Color(0xFF8F92A1),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W400
                    )
                    Spacer(Modifier.height(2.dp))
                    // The amount is shown exactly as passed, with no formatting here. For example,
                    // symbol "$" and amount "10.00" give "$ 10.00". A null symbol is rendered by
                    // the string template as "null 10.00".
                    Text(
                        text = "$symbol $amount",
                        color = Color(0xFF030319),
                        fontSize = 32.sp,
                        fontWeight = FontWeight.W700
                    )
                }
                FullSingleFomoButton(
                    stringResource(R.string.print),
                    onClick = onPrint,
                )
                Spacer(Modifier.height(28.dp))
                // This is a secondary-styled button with a grey container and dark text. It calls
                // onConfirm, while the button above calls onPrint.
                FullSingleFomoButton(
                    stringResource(R.string.back_to_home),
                    backgroundColor = Color(0xFFEDEFF2),
                    textColor = Color(0xFF212B36),
                    onClick = onConfirm,
                )
                // The bottom spacer keeps the last button clear of the screen edge.
                Spacer(Modifier.height(32.dp))
            }
        }
    }
}
