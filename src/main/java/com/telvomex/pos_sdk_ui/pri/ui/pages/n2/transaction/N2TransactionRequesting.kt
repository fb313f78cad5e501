/*
 * Shows the authorising screen of a transaction: a Lottie animation (a loading spinner or a
 * card-brand logo) placed above the middle of a gradient background, with a bold caption below it.
 * The icon type sets the animation's size, its resource and two vertical spacings. For MASTER,
 * those spacings also depend on whether the device type is N2.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telvomex.pos_sdk_configuration.PPSdkConfiguration
import com.telvomex.pos_sdk_configuration.PPSdkDeviceType
import com.telvomex.pos_sdk_ui.R
import com.telvomex.pos_sdk_ui.pri.extensions.metalGradientBackground
import com.telvomex.pos_sdk_ui.pri.ui.component.PPLottie

/**
 * When deviceType is not passed, its default is read from PPSdkConfiguration each time the
 * function is called. That value may be null.
 */
@Composable
fun N2TransactionRequesting(
    iconType: RequestingIconType,
    deviceType: PPSdkDeviceType? = PPSdkConfiguration.sdkStaticConfig.deviceType
) {
    // The NONE spinner is drawn as a 300dp square. VISA uses a wide 320x208 box and MASTER a
    // 320x320 box.
    val iconWidth = when(iconType){
        RequestingIconType.NONE->300.dp
        RequestingIconType.VISA->320.dp
        RequestingIconType.MASTER->320.dp
    }
    val iconHeight = when(iconType){
        RequestingIconType.NONE->300.dp
        RequestingIconType.VISA->208.dp
        RequestingIconType.MASTER->320.dp
    }
    val lottieJsonId = when(iconType){
        RequestingIconType.NONE->R.raw.loading
        RequestingIconType.VISA->R.raw.visa_logo
        RequestingIconType.MASTER->R.raw.mastercard_logo
    }
    // The Column centres the animation and this spacer as one block, so the animation ends up half
    // the spacer's height above centre. For VISA, 208 + 100 gives 308dp, which lifts the animation
    // by 50dp.
    val lottieComponentBottomDistance= when(iconType){
        RequestingIconType.NONE->80.dp
        RequestingIconType.VISA->100.dp
        RequestingIconType.MASTER->{
            // A null deviceType is not equal to N2, so it takes the 150dp branch.
            if(deviceType == PPSdkDeviceType.N2)
                220.dp else 150.dp
        }
    }
    val textTopDistance= when(iconType){
        RequestingIconType.NONE->150.dp
        RequestingIconType.VISA->150.dp
        RequestingIconType.MASTER->{
            if(deviceType == PPSdkDeviceType.N2)
                180.dp else 150.dp
        }
    }
    Box(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .metalGradientBackground(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PPLottie(
                lottieJsonId,
                Modifier
                    .height(iconHeight)
                    .width(iconWidth)
            )
            Spacer(Modifier.height(lottieComponentBottomDistance))
        }
        // This column has no size of its own and wraps its content. The Box's Center alignment
        // therefore centres the top spacer and the text together, which puts the text below the
        // middle.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            Spacer(Modifier.height(textTopDistance))
            Text(
                text = stringResource(R.string.authorising),
                color = Color(0xFF212B36),
                fontSize = 32.sp,
                fontWeight = FontWeight.W700
            )
        }
    }
}

@Preview(showBackground = true, widthDp = 480, heightDp = 408)
@Composable
fun N2TransactionRequestingPreview() {
    // The preview takes the MASTER branch on N2, so it shows the larger device-specific spacings.
    N2TransactionRequesting(iconType = RequestingIconType.MASTER, deviceType = PPSdkDeviceType.N2)
}
