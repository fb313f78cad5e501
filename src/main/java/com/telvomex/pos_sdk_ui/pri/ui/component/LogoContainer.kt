/*
 * Stacks a 64 dp navigation bar over an area that fills the remaining screen height and shows
 * caller content inside a padded, rounded, colored box. The content lambda runs in that inner
 * box's BoxScope, so it can align itself within the rounded area.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * padding insets the rounded area on all four sides; with the default transparent backgroundColor,
 * the rounding only affects how content is clipped.
 */
@Composable
fun LogoContainer(
    padding: Dp = 8.dp,
    cornerRadius: Dp = 8.dp,
    backgroundColor: Color = Color.Transparent,
    showBackIcon: Boolean = false,
    content: @Composable BoxScope.() -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The bar gets an empty content lambda; showBackIcon is passed straight through.
        NavigationBar(
            height = 64.dp,
            showBackIcon = showBackIcon
        ) {
        }
        // Remaining space below the navigation bar holds the rounded content area
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(padding)
        ) {
            // clip runs before background, so the color fills only the rounded shape; reversing
            // them would paint square corners.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(cornerRadius))
                    .background(backgroundColor)
            ) {
                // Content is clipped to the same rounded shape, since it draws inside this box.
                content()
            }
        }

    }

}
