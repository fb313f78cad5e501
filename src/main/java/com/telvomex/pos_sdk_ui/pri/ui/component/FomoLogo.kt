/*
 * Draws the logo drawable at a caller-given width in dp and derives its height from one fixed
 * ratio, so the aspect never changes; FomoLogo and FomoLogoRed differ only in which drawable they
 * show.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.telvomex.pos_sdk_ui.R

private const val DefaultLogoWidth = 189f

// Height-to-width ratio of the logo image
private const val FixScale = 0.21164021f

@Composable
fun FomoLogo(width: Float = DefaultLogoWidth) {
    // Height follows width, so the default 189 gives 189 × 0.21164021 ≈ 40 dp tall.
    val height = width * FixScale
    Image(
        painter = painterResource(R.drawable.logo),
        contentDescription = "logo",
        modifier = Modifier
            .width(width.dp)
            .height(height.dp),
    )
}

@Composable
fun FomoLogoRed(width: Float = DefaultLogoWidth) {
    // Same scaling as FomoLogo, so both variants come out the same size for the same width.
    val height = width * FixScale
    Image(
        painter = painterResource(R.drawable.logo_red),
        contentDescription = "logo",
        modifier = Modifier
            .width(width.dp)
            .height(height.dp),
    )
}
