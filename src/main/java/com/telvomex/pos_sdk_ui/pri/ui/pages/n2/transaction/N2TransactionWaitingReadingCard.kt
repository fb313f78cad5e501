/*
 * Shows the card-reading wait screen with a countdown, the currency and amount, a prompt, an
 * animated illustration and a row of payment-brand logos at the bottom. The main composable maps
 * PPReadCardType to a prompt string, a raw animation resource and a display size, then stacks
 * these in a column over two full-size boxes. ToolBar lines up four ToolBarItem logos. Nothing is
 * kept between recompositions, so the caller passes a new seconds value to move the countdown.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction

import android.annotation.SuppressLint
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.graphics.painter.Painter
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
 * The currency default is read from the SDK static config only when the caller omits it. A null
 * currency is rendered by the string template as the word null.
 */
@SuppressLint("ContextCastToActivity")
@Composable
fun N2TransactionWaitingReadingCard(
	amount: String,
	readCardType: PPReadCardType,
	seconds: Int,
	currency: String? = PPSdkConfiguration.sdkStaticConfig.currency.symbolText
) {
	val context = LocalContext.current
	// Animated images need ImageDecoder on API 28+, GifDecoder otherwise
	val imageLoader = ImageLoader.Builder(context).components {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			add(ImageDecoderDecoder.Factory())
		} else {
			add(GifDecoder.Factory())
		}
	}.build()

	// These when expressions are exhaustive with no else branch, so adding a PPReadCardType value
	// forces a new branch in each of the four.
	val title = when (readCardType) {
		PPReadCardType.TAP -> stringResource(id = R.string.tap_insert_card)
		PPReadCardType.INSERT -> stringResource(id = R.string.insert_card)
	}

	val icon = when (readCardType) {
		PPReadCardType.TAP -> R.raw.tap_card
		PPReadCardType.INSERT -> R.raw.insert_card
	}

	// These sizes are halved where the image is drawn. TAP becomes 212 by 113.5 dp, and INSERT
	// becomes 150 by 122.5 dp.
	val iconWidth = when (readCardType) {
		PPReadCardType.TAP -> 424.dp
		PPReadCardType.INSERT -> 300.dp
	}
	val iconHeight = when (readCardType) {
		PPReadCardType.TAP -> 227.dp
		PPReadCardType.INSERT -> 245.dp
	}

	// The outer white box sits beneath the box painted by metalGradientBackground.
	Box(modifier = Modifier
		.fillMaxSize()
		.background(Color.White)) {
		Box(modifier = Modifier
			.fillMaxSize()
			.metalGradientBackground()) {
			Column(
				modifier = Modifier
					.fillMaxHeight()
					.fillMaxHeight(), horizontalAlignment = Alignment.CenterHorizontally
			) {
				Spacer(modifier = Modifier.height(20.dp))

				// The countdown is pushed to the right edge, and the 28 dp spacer after it keeps
				// it inset. For example, seconds = 39 shows "39s".
				Row(
					modifier = Modifier.fillMaxWidth(),
					horizontalArrangement = Arrangement.End,
					verticalAlignment = Alignment.Top
				) {
					Text(
						text = "${seconds}s",
						color = Color(0xFF454F5B),
						fontSize = 20.sp,
						fontWeight = FontWeight.W600
					)
					Spacer(modifier = Modifier.width(28.dp))
				}

				Spacer(modifier = Modifier.height(28.dp))
				// The amount is printed exactly as passed, with no formatting, after the currency
				// and a space, as in "S$ 100000.00".
				Text(
					text = "$currency $amount",
					modifier = Modifier,
					color = Color(0xFF212B36),
					fontSize = 48.sp,
					fontWeight = FontWeight.W800,
				)

				Spacer(modifier = Modifier.height(16.dp))
				Text(
					text = title,
					color = Color(0xFF212B36),
					fontSize = 20.sp,
					fontWeight = FontWeight.W600,
				)

				Spacer(modifier = Modifier.height(16.dp))
				// The raw resource id is the request data, and the custom imageLoader decodes it
				// so the animation plays. A null description leaves the image without
				// accessibility text.
				AsyncImage(
					model = ImageRequest.Builder(context).data(icon).build(),
					contentDescription = null,
					imageLoader = imageLoader,
					modifier = Modifier
						.width(iconWidth / 2)
						.height(iconHeight / 2)
				)

				// The weighted spacer fills the remaining column height, which pins ToolBar to the
				// bottom.
				Spacer(modifier = Modifier.weight(1f))
				ToolBar()
			}
		}
	}
}


/**
 * Draws one drawable resource at a fixed 96 by 56 dp.
 */
@Composable
fun ToolBarItem(@DrawableRes icon: Int) {
	val painter: Painter = painterResource(icon)
	Image(
		painter = painter,
		contentDescription = "master",
		modifier = Modifier
			.width(96.dp)
			.height(56.dp)
	)
}

@Composable
fun ToolBar() {
	// Four 96 dp logos and three 8 dp gaps take up 408 dp. On the 480 dp preview width, this
	// leaves 36 dp on each side of the centred row.
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.height(70.dp),
		horizontalArrangement = Arrangement.Center,
		verticalAlignment = Alignment.CenterVertically
	) {
		ToolBarItem(R.drawable.tool_bar_visa)
		Spacer(modifier = Modifier.width(8.dp))
		ToolBarItem(R.drawable.tool_bar_mastercard)
		Spacer(modifier = Modifier.width(8.dp))
		ToolBarItem(R.drawable.tool_bar_apple_pay)
		Spacer(modifier = Modifier.width(8.dp))
		ToolBarItem(R.drawable.tool_bar_google_pay)
	}
}

/**
 * Previews the TAP layout at 480 by 408 dp with sample values.
 */
@Preview(widthDp = 480, heightDp = 408, showBackground = true)
@Composable
fun N2TransactionWaitingReadingCardPreview() {
	N2TransactionWaitingReadingCard(
		amount = "100000.00",
		readCardType = PPReadCardType.TAP,
		seconds = 39,
		currency = "S$",
	)
}
