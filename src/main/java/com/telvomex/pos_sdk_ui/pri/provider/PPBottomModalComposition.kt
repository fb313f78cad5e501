/*
 * Provides an app-wide confirm/cancel modal that sits at the bottom of the screen, driven by one
 * shared state object. PPBottomModalProvider remembers a PPBottomModalState and exposes it to its
 * subtree through LocalBottomModal. It draws the wrapped content, then PPBottomModalDialog on top,
 * feeding it the state's visible flag, texts and colour. Either button first calls state.hide()
 * and then the matching callback stored in the state, so the dialog is asked to close before the
 * caller's action runs.
 */
package com.telvomex.pos_sdk_ui.pri.provider

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telvomex.pos_sdk_ui.R
import com.telvomex.pos_sdk_ui.pri.extensions.alertBounce
import com.telvomex.pos_sdk_ui.pri.extensions.backgroundFadeAnimation

/**
 * The default factory throws, so reading LocalBottomModal anywhere outside PPBottomModalProvider
 * fails at composition time instead of returning a usable state.
 */
val LocalBottomModal = staticCompositionLocalOf<PPBottomModalState> {
    error("No Toast provided")
}

/**
 * Stays in the composition even when visible is false, so both buttons and the scrim's click
 * handler are gated on visible rather than removed.
 */
@Composable
fun PPBottomModalDialog (
    visible: Boolean,
    title: String,
    content: String,
    cancelText: String = stringResource(R.string.cancel),
    confirmText: String,
    confirmBackgroundColor: Color,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Only the bottom value of the system-bar insets is used, to lift the card clear of the
    // navigation bar.
    val bottomPadding = WindowInsets.systemBars.asPaddingValues()
    // While visible, the empty clickable with no indication swallows taps so the content
    // underneath cannot be touched. When not visible, Modifier is used instead, so touches pass
    // through to that content.
    Box(Modifier
        .fillMaxSize()
        .backgroundFadeAnimation(visible)
        .background(Color.Black.copy(alpha = 0.4f))
        .then(if (visible) Modifier.clickable(remember { MutableInteractionSource() }, null) { } else Modifier)) {
    }
    // The 6dp side and bottom padding keeps the card off the screen edges, and BottomCenter
    // anchors it to the bottom.
    Box (
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 6.dp)
            .padding(bottom = 6.dp)
        , contentAlignment = Alignment.BottomCenter
    ) {

        // The negative offset moves the card up by the bottom inset plus 16dp, without changing
        // how the parent lays it out. For example, a 48dp navigation bar puts the card's bottom
        // edge 48 + 16 + 6 = 70dp above the screen bottom.
        Box (modifier = Modifier
                .offset(y = -bottomPadding.calculateBottomPadding() - 16.dp)
                .alertBounce(visible),
            contentAlignment = Alignment.TopStart

        ){
            // Clip comes before background so the white fill follows the 12dp rounded corners. The
            // padding comes after both, so it insets the texts and buttons inside the card.
            Column (modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White)
                .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    Text (
                        text = title,
                        color = Color(0xFF212B36),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W600
                    )

                    Spacer(modifier = Modifier.height(20.dp))

                    Text(
                        text = content,
                        color = Color(0xFF637381),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W400,
                        lineHeight = 22.sp,
                    )

                    Spacer(modifier = Modifier.height(28.dp))

                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(confirmBackgroundColor)
                        .clickable (enabled = visible, onClick = { onConfirm() }),
                        contentAlignment = Alignment.Center,
                        content = {
                            Text(
                                text = confirmText,
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W700
                            )
                        })

                    Spacer(modifier = Modifier.height(16.dp))

                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, Color(0x33919EAB), RoundedCornerShape(8.dp))
                        .background(Color.White)
                        .clickable (enabled = visible, onClick = { onCancel() }),
                        contentAlignment = Alignment.Center,
                        content = {
                            Text(
                                text = cancelText,
                                color = Color(0xFF212B36),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W700
                            )
                        })
                })
        }
    }
}

/**
 * Wrap the screen content once, high in the tree, so any descendant can reach the modal through
 * LocalBottomModal.
 */
@Composable
fun PPBottomModalProvider(
    content: @Composable () -> Unit
) {
    // remember keeps one state instance across recompositions, so callers and the dialog share the
    // same object.
    val state = remember { PPBottomModalState() }
    CompositionLocalProvider(LocalBottomModal provides state) {
        // Box draws its children in order, so the dialog placed after content() is drawn above it.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            content()
            // An empty cancel text falls back to the dialog's cancel label. In both lambdas hide()
            // runs before the stored callback.
            PPBottomModalDialog(state.visible, state.title, state.content, state.cancelText.ifEmpty { stringResource(R.string.cancel) }, state.confirmText, state.confirmBgColor, onCancel = {
                state.hide()
                state.onCancel()
            }, onConfirm = {
                state.hide()
                state.onConfirm()
            })
        }
    }
}
