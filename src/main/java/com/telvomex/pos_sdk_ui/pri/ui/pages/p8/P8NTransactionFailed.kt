/*
 * Shows the failure screen of a payment flow, picking its icon, title, title color, subtitle,
 * optional amount and buttons from one PPTransactionFailedType value. The composable first
 * resolves each visual choice with its own `when` over the type, then builds the layout from those
 * values. Callers supply two callbacks: onConfirm retries and onCancel leaves, and onCancel is
 * also handed to P8NScaffold. Only NO_SIGNATURE_REVERSAL changes the layout itself: it adds an
 * amount line and swaps the two-button footer for a single close button.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.p8

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telvomex.pos_sdk_common.enums.PPTransactionFailedType
import com.telvomex.pos_sdk_common.utils.PPLogger
import com.telvomex.pos_sdk_ui.R
import com.telvomex.pos_sdk_ui.pri.ui.component.FomoResult
import com.telvomex.pos_sdk_ui.pri.ui.component.FullSingleFomoButton
import com.telvomex.pos_sdk_ui.pri.ui.component.LogoContainer
import com.telvomex.pos_sdk_ui.pri.ui.component.VerticalTwoFomoButton

/**
 * Stateless apart from showTips, so the same amount and type always give the same screen; amount
 * is shown as passed, with no parsing or formatting.
 */
@Composable
fun P8NTransactionFailed(
    amount: String,
    type: PPTransactionFailedType,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // Starts true and nothing in this function changes it, so as written the subtitle row depends
    // only on whether subTitle is null; `remember` keeps the value across recompositions of this
    // screen.
    val showTips by remember { mutableStateOf(true) }
    // Logs the failure type on every recomposition, not only the first, because it runs directly
    // in the composable body.
    PPLogger.d("N2TransactionFailed : $type")
    // Only SEE_PHONE gets the info drawable; every other listed type, and any type not listed,
    // falls to scan_failed, so the explicit branches only document coverage.
    val icon: Int = when (type) {
        PPTransactionFailedType.SEE_PHONE -> R.drawable.info
        PPTransactionFailedType.INSERT_CARD_AGAIN -> R.drawable.scan_failed
        PPTransactionFailedType.NO_APPLICABLE_CARDS -> R.drawable.scan_failed
        PPTransactionFailedType.CARD_READ_ERROR -> R.drawable.scan_failed
        PPTransactionFailedType.EMV_COMMAND_FAIL -> R.drawable.scan_failed
        PPTransactionFailedType.CARD_EXPIRED -> R.drawable.scan_failed
        PPTransactionFailedType.TRANSACTION_FAILED -> R.drawable.scan_failed
        PPTransactionFailedType.PASSWORD_ERROR -> R.drawable.scan_failed
        PPTransactionFailedType.READ_CARD_TIME_OUT -> R.drawable.scan_failed
        PPTransactionFailedType.PLEASE_MAGNETIC_STRIPE -> R.drawable.scan_failed
        PPTransactionFailedType.NO_SIGNATURE_REVERSAL -> R.drawable.scan_failed
        PPTransactionFailedType.OVER_CONTACT_LESS_LIMIT -> R.drawable.scan_failed
        else -> R.drawable.scan_failed
    }
    // Several types share a title: INSERT_CARD_AGAIN and OVER_CONTACT_LESS_LIMIT both use
    // tap_card_failed, and EMV_COMMAND_FAIL reuses card_read_error. Unlisted types show
    // transaction_failed.
    val title: Int = when (type) {
        PPTransactionFailedType.SEE_PHONE -> R.string.please_see_phone
        PPTransactionFailedType.INSERT_CARD_AGAIN -> R.string.tap_card_failed
        PPTransactionFailedType.NO_APPLICABLE_CARDS -> R.string.no_applicable_cards
        PPTransactionFailedType.CARD_READ_ERROR -> R.string.card_read_error
        PPTransactionFailedType.EMV_COMMAND_FAIL -> R.string.card_read_error
        PPTransactionFailedType.CARD_EXPIRED -> R.string.card_expired
        PPTransactionFailedType.TRANSACTION_FAILED -> R.string.transaction_failed
        PPTransactionFailedType.PASSWORD_ERROR -> R.string.password_error
        PPTransactionFailedType.READ_CARD_TIME_OUT -> R.string.read_card_timeout
        PPTransactionFailedType.PLEASE_MAGNETIC_STRIPE -> R.string.please_magnetic_stripe
        PPTransactionFailedType.NO_SIGNATURE_REVERSAL -> R.string.transaction_voided
        PPTransactionFailedType.OVER_CONTACT_LESS_LIMIT -> R.string.tap_card_failed
        else -> R.string.transaction_failed
    }
    // SEE_PHONE is the only type with a different title color; all other types, including the else
    // branch, share one color value.
    val titleColor: Color = when (type) {
        PPTransactionFailedType.SEE_PHONE -> Color(0xFFB76E00)
        PPTransactionFailedType.INSERT_CARD_AGAIN -> Color(0xFFB71D18)
        PPTransactionFailedType.NO_APPLICABLE_CARDS -> Color(0xFFB71D18)
        PPTransactionFailedType.CARD_READ_ERROR -> Color(0xFFB71D18)
        PPTransactionFailedType.EMV_COMMAND_FAIL -> Color(0xFFB71D18)
        PPTransactionFailedType.CARD_EXPIRED -> Color(0xFFB71D18)
        PPTransactionFailedType.TRANSACTION_FAILED -> Color(0xFFB71D18)
        PPTransactionFailedType.PASSWORD_ERROR -> Color(0xFFB71D18)
        PPTransactionFailedType.READ_CARD_TIME_OUT -> Color(0xFFB71D18)
        PPTransactionFailedType.PLEASE_MAGNETIC_STRIPE -> Color(0xFFB71D18)
        PPTransactionFailedType.NO_SIGNATURE_REVERSAL -> Color(0xFFB71D18)
        PPTransactionFailedType.OVER_CONTACT_LESS_LIMIT -> Color(0xFFB71D18)
        else -> Color(0xFFB71D18)
    }
    // Text of the retry button that calls onConfirm. PLEASE_MAGNETIC_STRIPE, NO_SIGNATURE_REVERSAL
    // and OVER_CONTACT_LESS_LIMIT have no branch and get read_card_again. The value is computed
    // for NO_SIGNATURE_REVERSAL too, but that type never shows this button.
    val leftButtonText: Int = when (type) {
        PPTransactionFailedType.SEE_PHONE -> R.string.tap_card_again
        PPTransactionFailedType.INSERT_CARD_AGAIN -> R.string.insert_card_again
        PPTransactionFailedType.NO_APPLICABLE_CARDS -> R.string.read_card_again
        PPTransactionFailedType.CARD_READ_ERROR -> R.string.read_card_again
        PPTransactionFailedType.EMV_COMMAND_FAIL -> R.string.read_card_again
        PPTransactionFailedType.CARD_EXPIRED -> R.string.read_card_again
        PPTransactionFailedType.TRANSACTION_FAILED -> R.string.read_card_again
        PPTransactionFailedType.PASSWORD_ERROR -> R.string.read_card_again
        PPTransactionFailedType.READ_CARD_TIME_OUT -> R.string.read_card_again
        else -> R.string.read_card_again
    }
    // Null means no subtitle row at all, which is the case for SEE_PHONE, PLEASE_MAGNETIC_STRIPE
    // and any other unlisted type. For NO_SIGNATURE_REVERSAL the subtitle is the total_amount
    // label that sits directly above the amount line.
    val subTitle: Int? = when (type) {
        PPTransactionFailedType.SEE_PHONE -> null
        PPTransactionFailedType.INSERT_CARD_AGAIN -> R.string.please_try_to_insert_card
        PPTransactionFailedType.NO_APPLICABLE_CARDS -> R.string.please_try_again_with_a_different_card
        PPTransactionFailedType.CARD_READ_ERROR -> R.string.please_try_tapping_again
        PPTransactionFailedType.EMV_COMMAND_FAIL -> R.string.please_try_tapping_again
        PPTransactionFailedType.CARD_EXPIRED -> R.string.please_try_again_with_a_different_card
        PPTransactionFailedType.TRANSACTION_FAILED -> R.string.please_try_tapping_again
        PPTransactionFailedType.PASSWORD_ERROR -> R.string.please_try_tapping_again
        PPTransactionFailedType.READ_CARD_TIME_OUT -> R.string.please_try_tapping_again
        PPTransactionFailedType.NO_SIGNATURE_REVERSAL -> R.string.total_amount
        PPTransactionFailedType.OVER_CONTACT_LESS_LIMIT -> R.string.over_contact_less_limit
        else -> null
    }
    // Only NO_SIGNATURE_REVERSAL gets an amount line; for example amount "12.50" becomes "S$
    // 12.50". Every other type gets null, which hides the amount row below.
    val amountText: String? = if(type == PPTransactionFailedType.NO_SIGNATURE_REVERSAL) "S$ " + amount else null
    // Inside the scaffold, a full-size row holds one white LogoContainer. That container holds a
    // column with the message area on top and the buttons at the bottom.
    P8NScaffold(onCancel = onCancel) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            LogoContainer(
                backgroundColor = Color.White
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // weight(1f) makes this column take all height left after the buttons and the
                    // bottom spacer, and centers the result, subtitle and amount vertically in
                    // that space. Without it the message would sit at the top and the buttons
                    // would float up under it.
                    Column(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The title resource and color resolved above are passed here together
                            // with the icon drawable id.
                            FomoResult(
                                text = stringResource(title),
                                icon = icon,
                                textColor = titleColor
                            )
                        }
                        // The 24dp spacer is inside the check, so types without a subtitle leave
                        // no gap under the result.
                        if (showTips && subTitle != null) {
                            Spacer(modifier = Modifier.height(24.dp))
                            Row(
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = stringResource(subTitle),
                                    color = Color(0xFF212B36),
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.W700
                                )
                            }
                        }

                        // The 4dp spacer keeps the amount close to its total_amount label; the
                        // amount uses a larger, darker text than the subtitle.
                        if (amountText != null){
                            Spacer(modifier = Modifier.height(4.dp))
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = amountText,
                                    color = Color(0xFF030319),
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.W700
                                )
                            }
                        }
                    }
                    // A voided transaction offers no retry: its single close button calls
                    // onCancel, the same callback as cancel_transaction on other screens.
                    if (type == PPTransactionFailedType.NO_SIGNATURE_REVERSAL){
                        FullSingleFomoButton(
                            text = stringResource(R.string.close),
                            onClick = onCancel)
                    }else{
                        // The first button retries through onConfirm using the type-specific text
                        // chosen above; the second always reads cancel_transaction and calls
                        // onCancel.
                        VerticalTwoFomoButton(
                            text1 = stringResource(leftButtonText),
                            onClick1 = onConfirm,
                            text2 = stringResource(R.string.cancel_transaction),
                            onClick2 = onCancel
                        )
                    }
                    // Keeps a 16dp gap between the footer buttons and the bottom edge of the
                    // container, whichever footer was shown.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}
