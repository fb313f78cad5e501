/*
 * Renders a full-screen prompt that asks the customer to present a card. It shows the amount with
 * its currency, an animated card-reading image and a countdown in seconds. The main composable
 * picks the title, animation, size and spacing from the read-card type. It then stacks a
 * back-button row, a weighted centre column and a bottom bar of logos built by the toolbar
 * composables. All displayed values come from parameters, so the countdown only changes when the
 * caller recomposes with a new seconds value.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.telvomex.pos_sdk_configuration.PPSdkConfiguration
import com.telvomex.pos_sdk_ui.R
import com.telvomex.pos_sdk_ui.pri.extensions.metalGradientBackground
import com.telvomex.pos_sdk_ui.pri.viewmodel.PPReadCardType

/**
 * The lint suppression covers the cast of LocalContext to Activity inside the back button's click
 * handler.
 */
@SuppressLint("ContextCastToActivity")
@Composable
fun P8NTransactionWaitingReadingCard(
    amount: String,
    readCardType: PPReadCardType,
    seconds: Int,
    currency: String = PPSdkConfiguration.sdkStaticConfig.currency.symbolText,
) {
    val context = LocalContext.current
    // Coil needs an animated-image decoder for the raw animation resource. API 28 and later use
    // the platform ImageDecoder-backed factory, and older devices fall back to the GIF decoder.
    val imageLoader = ImageLoader.Builder(context)
        .components {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()
    // Each of these when expressions has no else branch. They compile only while PPReadCardType
    // has exactly these two cases, so a new case forces every branch to be handled.
    val title = when(readCardType) {
        PPReadCardType.TAP -> stringResource(R.string.tap_insert_card)
        PPReadCardType.INSERT -> stringResource(R.string.insert_card)
    }
    val icon = when(readCardType) {
        PPReadCardType.TAP -> R.raw.tap_card
        PPReadCardType.INSERT -> R.raw.p8_insert_card
    }
    // These sizes are halved where the AsyncImage is sized. TAP draws at 300 by 160.5 dp and
    // INSERT at 200 by 567 dp.
    val iconWidth = when(readCardType) {
        PPReadCardType.TAP -> 600.dp
        PPReadCardType.INSERT -> 400.dp
    }
    val iconHeight = when(readCardType) {
        PPReadCardType.TAP -> 321.dp
        PPReadCardType.INSERT -> 1134.dp
    }
    // This is the space between the animation and the countdown: 58 dp for TAP and nothing for
    // INSERT.
    val gap = when(readCardType) {
        PPReadCardType.TAP -> 58.dp
        PPReadCardType.INSERT -> 0.dp
    }
    // The outer white box sits underneath the gradient drawn by the inner box, so any part the
    // gradient leaves uncovered shows white.
    Box (
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {
        Box (
            modifier = Modifier
                .fillMaxSize()
                .metalGradientBackground()
        ) {
            Column (
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(
                    modifier = Modifier.height(24.dp)
                )
                Row (
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(65.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(modifier = Modifier.width(20.dp))
                    Image(
                        painter = painterResource(R.drawable.back),
                        contentDescription = null,
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp)
                            .clickable {
                                // The safe cast means a tap does nothing when the context is not
                                // an Activity.
                                val activity = context as? Activity
                                activity?.onBackPressed()
                            }
                    )
                }
                // The weight of 1f gives this column all the height left after the top row and the
                // toolbar. That keeps the toolbar pinned to the bottom while the content is
                // centred vertically in the remaining space.
                Column (
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The amount is shown exactly as passed, after the currency symbol and one
                    // space; for example, "S$" and "100000.00" give "S$ 100000.00". No number
                    // formatting happens here.
                    Text(
                        text = "$currency $amount",
                        modifier = Modifier,
                        color = Color(0xFF212B36),
                        fontSize = 48.sp,
                        fontWeight = FontWeight.W800,
                    )
                    Spacer(
                        modifier = Modifier.height(48.dp)
                    )
                    Text(
                        text = title,
                        color = Color(0xFF212B36),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.W600,
                    )
                    Spacer(
                        modifier = Modifier.height(32.dp)
                    )
                    AsyncImage(
                        model = ImageRequest.Builder(context).data(icon).build(),
                        contentDescription = null,
                        imageLoader = imageLoader,
                        modifier = Modifier
                            .width(iconWidth / 2)
                            .height(iconHeight / 2)
                    )
                    Spacer(
                        modifier = Modifier.height(gap)
                    )
                    Row (
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Seconds get an "s" suffix, so 39 shows as "39s". Nothing here counts
                        // down.
                        Text(
                            text = "${seconds}s",
                            color = Color(0xFF454F5B),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.W600,
                        )
                    }
                }
                // The toolbar is placed after the weighted column, so it always takes the last 70
                // dp of the screen.
                P8NToolBar()
            }
        }
    }
}

/**
 * Draws one logo at a fixed 96 by 56 dp from a drawable resource id.
 */
@Composable
fun P8NToolBarItem(@DrawableRes icon: Int) {
    Image(
        painter = painterResource(icon),
        contentDescription = "master",
        modifier = Modifier
            .width(96.dp)
            .height(56.dp)
    )
}

@Composable
fun P8NToolBar() {
    // Four logos with 8 dp spacers between them are centred in a 70 dp row. The group is 4 × 96 +
    // 3 × 8 = 408 dp wide, so it fits within the 720 dp preview width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        P8NToolBarItem(R.drawable.tool_bar_visa)
        Spacer(
            modifier = Modifier.width(8.dp)
        )
        P8NToolBarItem(R.drawable.tool_bar_mastercard)
        Spacer(
            modifier = Modifier.width(8.dp)
        )
        P8NToolBarItem(R.drawable.tool_bar_apple_pay)
        Spacer(
            modifier = Modifier.width(8.dp)
        )
        P8NToolBarItem(R.drawable.tool_bar_google_pay)
    }
}

/**
 * The preview renders the TAP variant on a 720 by 1600 dp canvas. The trailing "S$" is passed
 * positionally as the currency and overrides the configured default symbol.
 */
@Preview(widthDp = 720, heightDp = 1600, showBackground = true)
@Composable
fun P8NTransactionWaitingReadingCardPreview() {
    P8NTransactionWaitingReadingCard(
        amount = "100000.00",
        readCardType = PPReadCardType.TAP,
        seconds = 39,
        "S$"
    )
}
