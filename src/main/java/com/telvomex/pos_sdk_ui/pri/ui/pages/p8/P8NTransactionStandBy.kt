/*
 * Draws a standby screen with a logo, a bold title and a smaller tip line, all white text read
 * from string resources. They are stacked in a column between two 24 dp side margins. The
 * composable takes no parameters and holds no state, so it renders the same content each time.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.p8

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telvomex.pos_sdk_ui.R
import com.telvomex.pos_sdk_ui.pri.ui.component.FomoLogo

@Composable
fun P8NTransactionStandBy() {
    Row(modifier = Modifier.fillMaxSize()) {
        Spacer(modifier = Modifier.width(24.dp))
        // Using weight(1f) gives the column all the width left after the two 24 dp spacers, so the
        // margins stay fixed while the content width follows the screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
        ) {
            Spacer(modifier = Modifier.height(60.dp))
            FomoLogo(width = 284f)
            Spacer(modifier = Modifier.height(16.dp))
            // No background is set in this file, so the white text relies on whatever the caller
            // draws behind it.
            Text(
                text = stringResource(R.string.Unlock_Title),
                modifier = Modifier,
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.W700
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.Unlock_Tips),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400
            )
            // Takes up whatever height remains below the tips text.
            Spacer(Modifier.weight(1f))
        }
        Spacer(modifier = Modifier.width(24.dp))
    }
}
