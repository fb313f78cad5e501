/*
 * Standby screen of the N2 terminal: the logo, a bold title and a smaller tip line in white on the
 * metal gradient, centred on the small screen.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import com.telvomex.pos_sdk_ui.R
import com.telvomex.pos_sdk_ui.pri.extensions.metalGraidentBackground
import com.telvomex.pos_sdk_ui.pri.ui.component.FomoLogo

@Composable
fun N2TransactionStandBy() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .metalGraidentBackground(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FomoLogo()
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.Unlock_Title),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.W700
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.Unlock_Tips),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.W400
        )
    }
}
