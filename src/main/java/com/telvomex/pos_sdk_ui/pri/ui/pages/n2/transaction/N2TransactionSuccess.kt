/*
 * Shows the screen for a successful transaction. The subtype chooses the status message.
 * FomoResult shows that message under a success image. Below it come a total-amount label and the
 * amount, all centred inside a white LogoContainer.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction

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
import com.telvomex.pos_sdk_ui.R
import com.telvomex.pos_sdk_ui.pri.ui.component.FomoResult
import com.telvomex.pos_sdk_ui.pri.ui.component.LogoContainer

@SuppressLint("ContextCastToActivity")
@Composable
fun N2TransactionSuccess(
    successSubType: PPTransactionPageSuccessSubType,
    amount: String
) {
    // Both signature subtypes, declined and timed out, share one "signature absent" message. Any
    // subtype not listed here, including ones added to the enum later, falls through to the
    // generic payment-successful text.
    val content = when (successSubType) {
        PPTransactionPageSuccessSubType.SIGNATURE_DECLINED ->
            stringResource(R.string.success_signature_absent)
        PPTransactionPageSuccessSubType.SIGNATURE_TIMEOUT ->
            stringResource(R.string.success_signature_absent)
        PPTransactionPageSuccessSubType.CONTACT_IC_SYNC_DELAY ->
            stringResource(R.string.success_contact_ic_sync)
        else -> stringResource(R.string.payment_successful)
    }

    // Nothing here is stateful or clickable, so the screen redraws only when successSubType or
    // amount changes.
    Row(modifier = Modifier.fillMaxSize()) {
        LogoContainer(backgroundColor = Color.White) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // weight(1f) makes this column fill the height left in the outer column, so
                // Arrangement.Center centres the whole result block vertically rather than
                // stacking it at the top.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The Row with Arrangement.Center keeps FomoResult horizontally centred
                        // even if that component does not fill the width itself.
                        FomoResult(
                            icon = R.drawable.successful,
                            text = content,
                            textColor = Color(0xFF118D57)
                        )
                    }

                    Spacer(modifier = Modifier.height(24.dp))

                    Text(
                        text = stringResource(R.string.total_amount),
                        color = Color(0xFF8F92A1),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W400,
                    )
                    // The smaller 2.dp gap keeps the label and its amount visually paired, while
                    // the 24.dp gap above separates them from the result message.
                    Spacer(modifier = Modifier.height(2.dp))
                    // The amount is shown as given after a fixed "S$ " prefix, with no formatting
                    // here, so the caller must pass a ready-made string; for example "12.50"
                    // appears as "S$ 12.50".
                    Text(
                        text = "S$ $amount",
                        color = Color(0xFF030319),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.W700,
                    )

                }
            }
        }
    }
}
