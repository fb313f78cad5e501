/*
 * Compose Modifier extensions that draw a blurred drop shadow behind content, animate a visible
 * flag through scale, alpha or horizontal offset, and paint a fixed dark gradient background.
 * customShadow converts its Dp arguments to pixels inside drawBehind and passes them to
 * drawShadow, which draws straight onto the native canvas. Each animation modifier builds its own
 * transition on the visible flag inside composed, so every element keeps separate animation state.
 * The animated values are applied through graphicsLayer.
 */
package com.telvomex.pos_sdk_ui.pri.extensions

import android.graphics.BlurMaskFilter
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telvomex.pos_sdk_common.utils.PPLogger

fun Modifier.customShadow(
    color: Color = Color.Black,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    blur: Dp = 20.dp,
    spread: Dp = 0.dp,
    cornerRadius: Dp = 0.dp
): Modifier = this.then(
    Modifier.drawBehind {
        // Dp values are converted with the draw scope's density at draw time, and drawBehind
        // paints the shadow beneath the content.
        drawShadow(
            color,
            offsetX.toPx(),
            offsetY.toPx(),
            blur.toPx(),
            spread.toPx(),
            cornerRadius.toPx()
        )
    }
)

/**
 * Draws a blurred rounded-rect shadow in [color] with alpha 0.25, grown by [spread] on every side.
 */
fun DrawScope.drawShadow(
    color: Color,
    offsetX: Float,
    offsetY: Float,
    blur: Float,
    spread: Float,
    radius: Float
) {
    val frameworkPaint = Paint().asFrameworkPaint().apply {
        // The input color's own alpha is replaced rather than scaled, so every shadow ends up at
        // 25% opacity.
        this.color = color.copy(alpha = 0.25f).toArgb()
        isAntiAlias = true
        maskFilter = BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL)
    }

    // The rectangle grows by spread on each side and then shifts by the offsets. For example, a
    // 100x50 size with spread 4, offsetX 2 and offsetY 6 gives left -2, top 2, right 106 and
    // bottom 60.
    val left = -spread + offsetX
    val top = -spread + offsetY
    val right = size.width + spread + offsetX
    val bottom = size.height + spread + offsetY

    // The blur mask filter is set on a framework Paint, so the native canvas draws the shape.
    // radius is used for both the x and y corner radii.
    drawContext.canvas.nativeCanvas.drawRoundRect(
        left,
        top,
        right,
        bottom,
        radius,
        radius,
        frameworkPaint
    )
}

/**
 * Bounce scale: 0.8 → 1.0, with alpha 0 → 1.
 */
fun Modifier.alertBounce(visible: Boolean): Modifier = composed {
    val transition = updateTransition(targetState = visible, label = "alert")
    // A spring with damping 0.6 overshoots past 1 before settling, which gives the bounce. The
    // alpha below uses the default transition spec.
    val scale by transition.animateFloat(
        transitionSpec = { spring(dampingRatio = 0.6f) },
        label = "scale",
    ) { v -> if (v) 1f else 0.8f }
    val alpha by transition.animateFloat(label = "alpha") { v -> if (v) 1f else 0f }
    // scale and alpha are read inside the graphicsLayer block.
    graphicsLayer {
        scaleX = scale
        scaleY = scale
        this.alpha = alpha
    }
}

/**
 * Background fade: alpha 0↔1.
 */
fun Modifier.backgroundFadeAnimation(visible: Boolean): Modifier = composed {
    val transition = updateTransition(targetState = visible, label = "alert")
    // Fading in and fading out both take 200 ms.
    val alpha by transition.animateFloat(
        transitionSpec = { tween(200) },
        label = "alpha",
    ) { v -> if (v) 1f else 0f }
    graphicsLayer { this.alpha = alpha }
}

/**
 * Horizontal slide.
 * [initializeOffsetX] is the translationX applied while [visible] is true; otherwise it is 0.
 */
fun Modifier.translateAnimation(
    visible: Boolean,
    initializeOffsetX: Float,
): Modifier = composed {
    val transition = updateTransition(targetState = visible, label = "translate")
    // Moving toward initializeOffsetX eases out, and returning to 0 eases in. Both take 300 ms.
    val translate by transition.animateFloat(
        transitionSpec = {
            if (targetState) {
                tween(300, easing = EaseOut)
            } else {
                tween(300, easing = EaseIn)
            }
        },
        label = "translate",
    ) { v ->
        PPLogger.d("translateAnimation: $v, $initializeOffsetX")
        if (v) initializeOffsetX else 0f
    }
    graphicsLayer { translationX = translate }
}

/**
 * 金属风格渐变背景
 */
fun Modifier.metalGradientBackground(): Modifier = composed {
    // remember keeps one brush across recompositions. An Offset.Infinite end runs the gradient
    // from the top-left corner to the bottom-right corner of the drawn area.
    val brush = remember {
        Brush.linearGradient(
            colors = listOf(Color(0xFF000000), Color(0xFF1F1F1F), Color(0xFF0C0C0C)),
            start = Offset.Zero,
            end = Offset.Infinite,
        )
    }
    background(brush)
}
