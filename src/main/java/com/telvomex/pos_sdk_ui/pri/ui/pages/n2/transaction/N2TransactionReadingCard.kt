/*
 * Shows a card-reading screen whose percent label and bar follow a scripted random climb unless a
 * caller passes a progress value. rememberFakeReadingProgress picks five rising targets and five
 * durations once per seed, and a LaunchedEffect plays them in order on one Animatable whose
 * current value is read on each recomposition. N2TransactionReadingCard clamps the chosen value to
 * 0..1, rounds it for the label, and hands the same number to N2ReadingProgressBar. With the
 * default cap of 0.99, the fake value stops at 99% at most.
 */
package com.telvomex.pos_sdk_ui.pri.ui.pages.n2.transaction

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telvomex.pos_sdk_ui.R
import com.telvomex.pos_sdk_ui.pri.extensions.metalGradientBackground
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.random.Random

@Composable
private fun N2ReadingProgressBar(
    progress: Float,  // 0f..1f
    modifier: Modifier = Modifier
) {
    // Clamping keeps the fillMaxWidth fraction in range, so the inner box covers that share of the
    // width left inside the 8dp padding. For example, 0.5 fills half of it.
    val p = progress.coerceIn(0f, 1f)
    Box(
        modifier = modifier
            .border(2.dp, Color(0xFF212B36))
            .padding(8.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(fraction = p)
                .background(Color(0xFF212B36))
        )
    }
}

@Composable
private fun rememberFakeReadingProgress(
    seed: Int? = null,
    maxCap: Float = 0.99f
): Float {
    val anim = remember { Animatable(0f) }
    // A null seed draws a fresh random seed, so each new composition gets its own curve. Because
    // remember is keyed on seed, the same generator is reused while the seed stays the same.
    val rnd = remember(seed) { Random(seed ?: Random.nextInt()) }

    // 每次 seed 变化都生成一组随机阶段目标和时长
    val (targets, durations) = remember(seed) {
        // The cap is held to 0.95..0.995, so the default 0.99 passes through unchanged while 1.0
        // becomes 0.995.
        val cap = maxCap.coerceIn(0.95f, 0.995f)

        // 生成 5 个阶段的目标值（允许轻微卡顿留白）
        val p1 = 0.68f + rnd.nextFloat() * 0.06f
        // Each stage adds a random step to the one before it. With every draw at 0, the targets
        // are 0.68, 0.76, 0.80, 0.83 and 0.85. With every draw near 1, they are 0.74, 0.87, 0.96,
        // 1.03 and min(0.99, 1.08) = 0.99.
        val p2 = p1 + 0.08f + rnd.nextFloat() * 0.05f
        val p3 = p2 + 0.04f + rnd.nextFloat() * 0.05f
        val p4 = p3 + 0.03f + rnd.nextFloat() * 0.04f
        val p5 = min(cap, p4 + 0.02f + rnd.nextFloat() * 0.03f)

        // 每段最终再分别夹一下，确保不超过 cap
        val t1 = p1.coerceIn(0f, cap)
        // Each target is raised to at least 0.01 above the previous one before clamping. Near the
        // cap, later targets all collapse to the cap. For example, t3 = 0.96 gives t4 = 1.03 →
        // 0.99 and t5 = max(1.00, 0.99) → 0.99, so the last stage animates 0.99 to 0.99 and only
        // waits out its duration.
        val t2 = max(t1 + 0.01f, p2).coerceIn(0f, cap)
        val t3 = max(t2 + 0.01f, p3).coerceIn(0f, cap)
        val t4 = max(t3 + 0.01f, p4).coerceIn(0f, cap)
        val t5 = max(t4 + 0.01f, p5).coerceIn(0f, cap)

        // 每段时长（毫秒）：前期快、后期偏长（模拟卡顿）
        val d1 = 350 + rnd.nextInt(200)      // 350~549
        val d2 = 350 + rnd.nextInt(250)      // 350~599
        val d3 = 800 + rnd.nextInt(600)      // 800~1399
        val d4 = 1500 + rnd.nextInt(1500)    // 1500~2999
        val d5 = 2500 + rnd.nextInt(3000)    // 2500~5499（末段拖长）

        listOf(t1, t2, t3, t4, t5) to listOf(d1, d2, d3, d4, d5)
    }

    // 每次 seed 改变就重新播放
    LaunchedEffect(seed) {
        // 从 0 开始
        anim.snapTo(0f)
        // animateTo suspends until its tween ends, so the stages play one after another. A new
        // seed cancels this effect and restarts it from 0.
        targets.indices.forEach { i ->
            anim.animateTo(
                targetValue = targets[i],
                animationSpec = tween(durationMillis = durations[i], easing = FastOutSlowInEasing)
            )
        }
    }

    // 返回值不超过 maxCap
    return anim.value.coerceIn(0f, maxCap)
}

@Composable
fun N2TransactionReadingCard(progressOverride: Float? = null) {
    // 若传值，则以外部为准；否则使用随机假进度
    val fakeProgress = rememberFakeReadingProgress()
    // A non-null override replaces the fake value, but the animation still runs underneath.
    val progress = (progressOverride ?: fakeProgress).coerceIn(0f, 1f)

    // For example, 0.834 becomes 83.4, which rounds to "83%".
    val percentText = "${(progress * 100).roundToInt().coerceIn(0, 100)}%"

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
    ) {
        Column(
            modifier = Modifier
                .metalGradientBackground()
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // weight(1f) gives this title row whatever height remains after the 84dp bottom row
            // and the 32dp spacer.
            Row(
                modifier = Modifier.fillMaxWidth().weight(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.card_reading),
                    color = Color(0xFF212B36),
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }

            // Bottom Row: "Please Hold" + Large Horizontal Progress Bar + %
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(84.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The equal 55dp spacers on both sides keep the label-and-bar column centred.
                Spacer(modifier = Modifier.width(55.dp))
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Please Hold 与 percent
                        Text(
                            text = stringResource(R.string.please_hold) + "...",
                            color = Color(0xFF212B36),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                        )


                        // The weighted spacer pushes the percent text to the right edge of the
                        // column.
                        Spacer(modifier = Modifier.weight(1f))

                        Text(
                            text = percentText,
                            color = Color(0xFF212B36),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                        )

                    }

                    // Below this gap, the bar's weight(1f) fills the rest of the 84dp row under
                    // the text line.
                    Spacer(modifier = Modifier.height(8.dp))

                    // Progress bar underneath
                    N2ReadingProgressBar(
                        progress = progress,
                        modifier = Modifier.fillMaxWidth().weight(1f)
                    )

                }

                Spacer(modifier = Modifier.width(55.dp))

            }

            // This spacer keeps a 32dp margin under the progress row.
            Spacer(modifier = Modifier.height(32.dp))

        }

    }
}

@Preview(showBackground = true, widthDp = 480, heightDp = 408)
@Composable
fun N2TransactionReadingCardPreview() {
    // No override is passed, so the preview uses the random fake progress.
    N2TransactionReadingCard()
}
