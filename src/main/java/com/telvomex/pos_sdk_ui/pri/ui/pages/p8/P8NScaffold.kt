/*
 * Frame of the P8N pages: the metal gradient, or the given background when gradient is false,
 * behind the content, and the card-brand toolbar along the bottom when showToolBar is true. With
 * onCancel, a back icon over the top-left corner calls it.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.p8

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.telvomex.pos_sdk_ui.pri.extensions.metalGradientBackground
import com.telvomex.pos_sdk_ui.pri.ui.component.NavigationBar
import com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction.P8NToolBar

@Composable
fun P8NScaffold(
    showToolBar: Boolean = true,
    gradient: Boolean = true,
    background: Color = Color.Transparent,
    onCancel: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(if (gradient) Modifier.metalGradientBackground() else Modifier.background(background))
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                content()
            }
            if (showToolBar) {
                P8NToolBar()
            }
        }
        if (onCancel != null) {
            NavigationBar(height = 64.dp, showBackIcon = true, backCallback = onCancel) {}
        }
    }
}
