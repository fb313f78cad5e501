/*
 * Shows a signature screen for a payment amount, records finger drags as strokes, and exports them
 * as a cropped PNG when the user confirms. Each drag adds a SignatureStroke whose points are
 * clamped to the pad and thinned by a minimum distance; the Canvas redraws them as smoothed
 * quadratic paths. Confirm hands the stroke list to saveSignatureToLocalFile on an IO coroutine,
 * which fits the strokes' bounding box into a fixed-size bitmap and returns the file path to
 * onConfirm. A speech-prompt loop runs alongside, announcing the prompt, counting down on the view
 * model and, once it reports a timeout, either confirming automatically or reporting the timeout.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint as AndroidPaint
import android.graphics.Path as AndroidPath
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telvomex.pos_sdk_common.enums.PPTransactionPageStatus
import com.telvomex.pos_sdk_common.utils.PPLogger
import com.telvomex.pos_sdk_common.utils.PPTtsReportUtils
import com.telvomex.pos_sdk_configuration.PPSdkConfiguration
import com.telvomex.pos_sdk_configuration.PPSdkDeviceType
import com.telvomex.pos_sdk_ui.R
import com.telvomex.pos_sdk_ui.pri.provider.LocalBottomModal
import com.telvomex.pos_sdk_ui.pri.viewmodel.PPTransactionViewModel
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
internal fun SignatureCapturePanel(
    amount: String,
    viewModel: PPTransactionViewModel,
    modifier: Modifier = Modifier,
    outputWidthPx: Int = 512,
    outputHeightPx: Int = 192,
    strokeWidthPx: Float = 4f,
    minPointDistancePx: Float = 2f,
    cropPaddingPx: Int = 8,
    backgroundColor: Color = Color(0xFFE5E5EA),
    strokeColor: Color = Color.Black,
    onCancel: () -> Unit,
    onConfirm: (String) -> Unit,
    onError: (Throwable) -> Unit = {},
) {
    // UI strings are resolved here in composition because reSign, confirm and the modal callbacks
    // run outside composition, where stringResource cannot be called.
    val context = LocalContext.current
    val modal = LocalBottomModal.current
    val reSignText = stringResource(R.string.re_sign)
    val confirmText = stringResource(R.string.confirm)
    val hintText = stringResource(R.string.please_sign_below)
    val emptySignatureHint = stringResource(R.string.please_sign_before_continuing)

    val declineTitle = stringResource(R.string.decline_title)
    val declineContent = stringResource(R.string.decline_content)
    val declineOk = stringResource(R.string.decline_ok)
    val cancelText = stringResource(R.string.cancel)
    val scope = rememberCoroutineScope()

    // Strokes in drawing order; the last one is the stroke being extended by the current drag.
    // Empty means nothing has been signed yet.
    val strokes = remember { mutableStateListOf<SignatureStroke>() }
    // Measured size of the signature pad in pixels, used both to clamp touch points and to bound
    // the crop when saving; it stays zero until the first layout.
    var canvasSize by remember { mutableStateOf(IntSize.Zero) }
    // Guards confirm so that repeated taps while a file is being written start only one save.
    var saving by remember { mutableStateOf(false) }
    // Counter bumped on every stroke change; the Canvas reads it so a redraw is triggered even
    // when only a stroke's inner point list changed.
    var tick by remember { mutableIntStateOf(0) }

    fun reSign() {
        strokes.clear()

    }

    // The empty check runs before the saving check, so tapping with no strokes always shows the
    // hint rather than silently returning.
    fun confirm() {
        if (strokes.isEmpty()) {
            Toast.makeText(
                context,
                emptySignatureHint,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (saving) return
        saving = true
        // The bitmap work and file write run on the IO dispatcher, on a copy of the ink taken
        // here, so drawing or re-signing meanwhile does not change the list being saved; both
        // callbacks are switched back to Main so callers can touch UI state directly.
        val ink = strokes.map { stroke -> SignatureStroke().also { it.points.addAll(stroke.points) } }
        scope.launch(Dispatchers.IO) {
            try {
                val path = saveSignatureToLocalFile(
                    context,
                    ink,
                    canvasSize,
                    outputWidthPx,
                    outputHeightPx,
                    strokeWidthPx,
                    cropPaddingPx
                )
                withContext(Dispatchers.Main) { onConfirm(path) }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) { onError(e) }
            } finally {
                saving = false
            }
        }
    }


    // The prompt loop starts once when the panel enters composition and receives confirm, so a
    // timeout with ink on the pad follows the same save path as the button.
    LaunchedEffect(Unit) {
        scope.launch {
            playSignatureTts(viewModel, strokes, context, ::confirm)
        }
    }

    // Hides the decline dialog if it is still open when the panel leaves composition, so it does
    // not outlive the screen.
    DisposableEffect(Unit) {
        onDispose {
            if (modal.visible) {
                modal.hide()
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color(0xFFFFFFFF)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp)
                .background(Color(0xFFF4F6F8))
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.confirm_signature),
                    color = Color(0xFF212B36),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W600
                )
            }
            // Drawn on top of the centred title row in the same box, so the decline action sits at
            // the right edge without shifting the title.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.clickable {
                    // Declining is two-step: onCancel runs only if the user confirms in this
                    // dialog; dismissing it leaves the signature screen as it was.
                    modal.show(
                        title = declineTitle,
                        content = declineContent,
                        cancelText = cancelText,
                        confirmText = declineOk,
                        confirmBgColor = Color(0xFFFF5630),
                        onConfirm = onCancel,
                    )
                }) {
                    Text(
                        text = stringResource(R.string.decline),
                        color = Color(0xFF212B36),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W600
                    )
                }
                Box(modifier = Modifier.width(16.dp))
            }
        }

        Box(modifier = Modifier.height(16.dp))

        Text(
            text = "S$ $amount",
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF030319),
            fontSize = 32.sp,
            fontWeight = FontWeight.W700,
            textAlign = TextAlign.Center

        )

        Box(modifier = Modifier.height(10.dp))

        Text(
            text = hintText,
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF212B36),
            fontSize = 14.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center
        )

        Box(modifier = Modifier.height(6.dp))

        // The signature pad takes all remaining height via weight; its size is reported to
        // canvasSize before any touch can arrive.
        Box(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .weight(1f)
                .border(1.dp, Color(0xFFD9D9D9), RoundedCornerShape(12.dp))
                .background(backgroundColor, RoundedCornerShape(12.dp))
                .onSizeChanged { canvasSize = it }
                .pointerInput(Unit) {
                    // onDragStart opens a new stroke, so each lift-and-press starts a separate
                    // path; a tap without dragging produces no stroke.
                    detectDragGestures(
                        onDragStart = { offset ->
                            val safe = clampOffset(offset, canvasSize)
                            val stroke = SignatureStroke()
                            stroke.points.add(safe)
                            strokes.add(stroke)
                            tick++
                        },
                        onDrag = { change, _ ->
                            change.consume()
                            val stroke = strokes.lastOrNull() ?: return@detectDragGestures
                            val safe = clampOffset(change.position, canvasSize)
                            val last = stroke.points.lastOrNull()
                            if (last == null || distance(last, safe) >= minPointDistancePx) {
                                // Points closer than minPointDistancePx to the previous one are
                                // dropped; with the default 2, a move of (1, 1) is about 1.41 px
                                // and is skipped, which keeps point lists short.
                                stroke.points.add(safe)
                                tick++
                            }
                        },
                        onDragEnd = {
                            tick++
                        },
                        onDragCancel = {
                            tick++
                        }
                    )
                }
        ) {
            androidx.compose.foundation.Canvas(
                modifier = Modifier.fillMaxSize()
            ) {
                // Reading tick makes the canvas redraw whenever a stroke changes.
                tick
                // A stroke with one point is drawn as a filled dot of stroke width, because a path
                // with a single moveTo draws nothing.
                strokes.forEach { stroke ->
                    if (stroke.points.isEmpty()) return@forEach
                    if (stroke.points.size == 1) {
                        drawCircle(
                            color = strokeColor,
                            radius = strokeWidthPx / 2f,
                            center = stroke.points.first()
                        )
                        return@forEach
                    }
                    drawPath(
                        path = toComposePath(stroke),
                        color = strokeColor,
                        style = Stroke(
                            width = strokeWidthPx,
                            cap = StrokeCap.Round,
                            join = StrokeJoin.Round
                        )
                    )
                }
            }
        }

        // Only the button layout differs by device type; both variants call the same reSign and
        // confirm.
        if (PPSdkConfiguration.sdkStaticConfig.deviceType === PPSdkDeviceType.N2) {
            Box(modifier = Modifier.height(16.dp))
            FullTwoFomoButton(
                text1 = reSignText,
                onClick1 = { reSign() },
                text2 = confirmText,
                onClick2 = { confirm() },
            )
        } else {

            Box(modifier = Modifier.height(32.dp))
            VerticalTwoFomoButton(
                text1 = reSignText,
                onClick1 = { reSign() },
                text2 = confirmText,
                onClick2 = { confirm() }
            )
        }
        Box(modifier = Modifier.height(16.dp))
    }
}

/**
 * Polls the view model about every five seconds while the page status is SIGNATURE or
 * SIGNATURE_EMV_DECLINED and no signature is in progress; each pass speaks the prompt, waits,
 * advances the countdown and calls itself again.
 */
@SuppressLint("LocalContextGetResourceValueCall")
internal suspend fun playSignatureTts(
    viewModel: PPTransactionViewModel,
    strokes: SnapshotStateList<SignatureStroke>,
    context: Context,
    confirm: () -> Unit
) {
    PPLogger.i("playSignatureTts()")
    withContext(Dispatchers.Main) {
        // Any other page status ends the loop, so leaving the signature page stops further
        // prompts.
        if (viewModel.transactionPageStatus != PPTransactionPageStatus.SIGNATURE
            && viewModel.transactionPageStatus != PPTransactionPageStatus.SIGNATURE_EMV_DECLINED
        ) return@withContext
        if (viewModel.inTheSignature) return@withContext
        // On timeout the loop stops for good: with no strokes the view model handles the timeout,
        // otherwise the existing ink is saved through confirm.
        if (viewModel.isSignatureTimeout()) {
            if (strokes.isEmpty()) {
                viewModel.signatureTimeout(context)
            } else {
                confirm()
            }
            return@withContext
        }

        val tts = context.getString(R.string.please_signature)
        PPTtsReportUtils.report(tts)
        delay(5000)
        viewModel.signatureCountdown()
        playSignatureTts(viewModel, strokes, context, confirm)
    }
}

/**
 * Smooths a stroke by using each previous point as the control point and ending at the midpoint to
 * the current one. For points (0,0), (10,0), (20,10): a curve to (5,0) with control (0,0), a curve
 * to (15,5) with control (10,0), then a line to (20,10).
 */
private fun toComposePath(stroke: SignatureStroke): Path {
    val path = Path()
    val pts = stroke.points
    if (pts.isEmpty()) return path

    path.moveTo(pts.first().x, pts.first().y)

    if (pts.size == 1) return path

    for (index in 1 until pts.size) {
        val current = pts[index]
        val previous = pts[index - 1]

        val mid = Offset(
            x = (previous.x + current.x) / 2f,
            y = (previous.y + current.y) / 2f
        )

        path.quadraticTo(
            previous.x,
            previous.y,
            mid.x,
            mid.y
        )
    }

    // Midpoint curves stop half a segment short of the last point, so this line reaches the real
    // end of the stroke.
    val last = pts.last()
    path.lineTo(last.x, last.y)

    return path
}

/**
 * Same smoothing as toComposePath, but each point is first mapped into output space as offset +
 * (coordinate - crop origin) * scale, so the saved image matches what was drawn on screen.
 */
private fun toAndroidPath(
    stroke: SignatureStroke,
    scale: Float,
    left: Float,
    top: Float,
    offsetX: Float,
    offsetY: Float
): AndroidPath {
    val path = AndroidPath()
    if (stroke.points.isEmpty()) return path

    val first = stroke.points.first()
    path.moveTo(
        offsetX + (first.x - left) * scale,
        offsetY + (first.y - top) * scale
    )

    // A single point becomes a zero-length line; saveSignatureToLocalFile draws single points as
    // circles instead, so this branch is not reached from there.
    if (stroke.points.size == 1) {
        path.lineTo(
            offsetX + (first.x - left) * scale,
            offsetY + (first.y - top) * scale
        )
        return path
    }

    for (i in 1 until stroke.points.size) {
        val current = stroke.points[i]
        val previous = stroke.points[i - 1]

        val x1 = offsetX + (previous.x - left) * scale
        val y1 = offsetY + (previous.y - top) * scale
        val x2 = offsetX + (current.x - left) * scale
        val y2 = offsetY + (current.y - top) * scale

        val midX = (x1 + x2) / 2f
        val midY = (y1 + y2) / 2f

        path.quadTo(x1, y1, midX, midY)
    }

    val last = stroke.points.last()
    path.lineTo(
        offsetX + (last.x - left) * scale,
        offsetY + (last.y - top) * scale
    )

    return path
}

internal fun saveSignatureToLocalFile(
    context: Context,
    strokes: List<SignatureStroke>,
    canvasSize: IntSize,
    outputWidthPx: Int,
    outputHeightPx: Int,
    strokeWidthPx: Float,
    cropPaddingPx: Int
): String {
    // Both checks throw IllegalArgumentException, which confirm's catch passes to onError.
    require(canvasSize.width > 0 && canvasSize.height > 0) { "Canvas has not been measured yet" }

    val allPoints = strokes.flatMap { it.points }
    require(allPoints.isNotEmpty()) { "Signature is empty" }

    // The crop box is the ink's bounding box grown by cropPaddingPx and clamped to the pad. Points
    // x 100..300, y 50..110 on a 400x200 pad with padding 8 give x 92..308 and y 42..118.
    val minX = (allPoints.minOf { it.x } - cropPaddingPx).coerceAtLeast(0f)
    val minY = (allPoints.minOf { it.y } - cropPaddingPx).coerceAtLeast(0f)
    val maxX = (allPoints.maxOf { it.x } + cropPaddingPx).coerceAtMost(canvasSize.width.toFloat())
    val maxY = (allPoints.maxOf { it.y } + cropPaddingPx).coerceAtMost(canvasSize.height.toFloat())

    // Floored at 1 so a single dot or a straight horizontal or vertical line does not cause a
    // division by zero in the scale below.
    val cropWidth = (maxX - minX).coerceAtLeast(1f)
    val cropHeight = (maxY - minY).coerceAtLeast(1f)

    val targetContentWidth = (outputWidthPx - cropPaddingPx * 2).coerceAtLeast(1)
    val targetContentHeight = (outputHeightPx - cropPaddingPx * 2).coerceAtLeast(1)

    // Uniform scale that fits the crop inside the output minus padding on each side. With a 216x76
    // crop and a 512x192 output, the content area is 496x176, the ratios are about 2.296 and
    // 2.316, and the smaller, 2.296, wins so the aspect ratio is kept.
    val scale = minOf(
        targetContentWidth / cropWidth,
        targetContentHeight / cropHeight
    )

    val scaledWidth = cropWidth * scale
    val scaledHeight = cropHeight * scale
    // Centres the scaled ink; in the example the width fills 496 px, giving offsetX 8, and the
    // height becomes about 174.5 px, giving offsetY about 8.7.
    val offsetX = (outputWidthPx - scaledWidth) / 2f
    val offsetY = (outputHeightPx - scaledHeight) / 2f

    val bitmap = Bitmap.createBitmap(outputWidthPx, outputHeightPx, Bitmap.Config.ARGB_8888)
    val canvas = android.graphics.Canvas(bitmap)

    canvas.drawColor(android.graphics.Color.WHITE)

    val paint = AndroidPaint(AndroidPaint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.BLACK
        style = AndroidPaint.Style.STROKE
        strokeCap = AndroidPaint.Cap.ROUND
        strokeJoin = AndroidPaint.Join.ROUND
        // The on-screen stroke width is scaled with the ink, so 4 px becomes about 9.2 px in the
        // example; it never drops below 1 px.
        strokeWidth = (strokeWidthPx * scale).coerceAtLeast(1f)
    }

    // Copies the stroke paint, including the scaled width and anti-aliasing, but fills so
    // single-point strokes come out as solid dots.
    val dotPaint = AndroidPaint(paint).apply {
        style = AndroidPaint.Style.FILL
    }

    strokes.forEach { stroke ->
        when (stroke.points.size) {
            0 -> Unit

            1 -> {
                val p = stroke.points.first()
                val x = offsetX + (p.x - minX) * scale
                val y = offsetY + (p.y - minY) * scale
                canvas.drawCircle(x, y, paint.strokeWidth / 2f, dotPaint)
            }

            else -> {
                canvas.drawPath(
                    toAndroidPath(
                        stroke = stroke,
                        scale = scale,
                        left = minX,
                        top = minY,
                        offsetX = offsetX,
                        offsetY = offsetY
                    ),
                    paint
                )
            }
        }
    }

    // Files go under the app cache in a signatures folder; the timestamp plus a random UUID keeps
    // names unique across repeated confirms.
    val outputDir = File(context.cacheDir, "signatures").apply { mkdirs() }
    val outputFile = File(
        outputDir,
        "signature_${System.currentTimeMillis()}_${UUID.randomUUID()}.png"
    )

    FileOutputStream(outputFile).use { fos ->
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.flush()
    }

    // The bitmap is released once the PNG is written; only the absolute path is returned.
    bitmap.recycle()
    return outputFile.absolutePath
}

/**
 * Keeps a point inside the pad, for example (-5, 250) on a 400x200 pad becomes (0, 200); before
 * the first measurement both bounds are 0, so every point collapses to the origin.
 */
private fun clampOffset(offset: Offset, size: IntSize): Offset {
    val x = offset.x.coerceIn(0f, size.width.toFloat().coerceAtLeast(0f))
    val y = offset.y.coerceIn(0f, size.height.toFloat().coerceAtLeast(0f))
    return Offset(x, y)
}

/**
 * Euclidean distance, compared in onDrag against minPointDistancePx.
 */
private fun distance(a: Offset, b: Offset): Float {
    val dx = a.x - b.x
    val dy = a.y - b.y
    return sqrt(dx * dx + dy * dy)
}
