/*
 * Plays a raw-resource Lottie animation in an endless loop, scaled to fit the modifier's bounds,
 * with a preview at a fixed 80dp height.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.annotation.RawRes
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.telvomex.pos_sdk_ui.R

@Composable
fun PPLottie(@RawRes id: Int, modifier: Modifier = Modifier) {
    // The composition is remembered per resource spec, so it is not parsed again on each
    // recomposition; until loading finishes its value is null and nothing is drawn.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(id))
    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = LottieConstants.IterateForever,
        contentScale = ContentScale.Fit
    )
}

@Preview(showBackground = true, widthDp = 480, heightDp = 408, backgroundColor = 0xFFAE0C13)
@Composable
fun PPLottiePreview() {
    PPLottie(R.raw.visa_logo, Modifier.height(80.dp))
}
