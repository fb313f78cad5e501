/*
 * Draws a full-width top bar whose middle content sits between an optional clickable back icon on
 * the left and an optional right item. The left block is 60dp wide: a 20dp gap plus a 40dp tap
 * target. When there is no right item, an empty block of the same width is added on the right, so
 * the content stays centered.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telvomex.pos_sdk_ui.R

/**
 * Weighted spacers split the leftover width evenly. With the back icon and a right item, the
 * content is centered only if the right item is also 60dp wide.
 */
@Composable
fun NavigationBar(
    backgroundColor: Color = Color.Transparent,
    height: Dp = 48.dp,
    showBackIcon: Boolean = false,
    backCallback: () -> Unit = { },
    rightItem: (@Composable RowScope.() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .height(height)
            .background(backgroundColor),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without the back icon, no weighted spacer comes before the content. A right item then
        // pushes the content to the left edge; with neither, Arrangement.Center centers it.
        if (showBackIcon) {
            Spacer(modifier = Modifier.width(20.dp))

            Box(
                Modifier
                    .width(40.dp)
                    .height(40.dp)
                    .clickable(onClick = backCallback), contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.white_back_icon),
                    contentDescription = "back-icon", Modifier
                        .width(30.dp)
                        .height(30.dp)
                )
            }

            Spacer(modifier = Modifier.weight(1F))
        }



        content()
        if (rightItem != null) {
            Spacer(modifier = Modifier.weight(1F))


            rightItem()
        } else {
            // These spacers repeat the left block's 20dp gap and 40dp box so the two sides
            // balance.
            if (showBackIcon) {
                Spacer(modifier = Modifier.width(20.dp))

                Spacer(
                    modifier = Modifier
                        .width(40.dp)
                        .height(40.dp)
                )

                Spacer(modifier = Modifier.weight(1F))
            }
        }


    }
}
