/*
 * Standby screen of the N2 terminal: the P8N standby content (logo, title and tip line in white)
 * drawn on the metal gradient that the N2 pages use.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.telvomex.pos_sdk_ui.pri.extensions.metalGradientBackground
import com.telvomex.pos_sdk_ui.pri.ui.pages.p8.P8NTransactionStandBy

@Composable
fun N2TransactionStandBy() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .metalGradientBackground()
    ) {
        P8NTransactionStandBy()
    }
}
