/*
 * Saves the captured strokes to a local file through saveSignatureToLocalFile and reports the
 * outcome. runCatching captures any throwable from the save instead of letting it propagate. On
 * success, the returned path goes to SignatureConfirmSuccess. On failure, the error goes to
 * SignatureConfirmFailure. Each of these clears the saving flag before invoking its callback.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.IntSize

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class SignatureSaveTask(
    private val context: Context,
    private val strokes: SnapshotStateList<SignatureStroke>,
    private val outputWidthPx: Int,
    private val outputHeightPx: Int,
    private val strokeWidthPx: Float,
    private val cropPaddingPx: Int,
    private val canvasSize: MutableState<IntSize>,
    private val onConfirm: (String) -> Unit,
    private val saving: MutableState<Boolean>,
    private val onError: (Throwable) -> Unit
) {
    suspend fun execute() {
        // canvasSize.value is read once at this point, so a later size change does not affect this
        // save.
        val r = runCatching {
            saveSignatureToLocalFile(
                context,
                strokes,
                canvasSize.value,
                outputWidthPx,
                outputHeightPx,
                strokeWidthPx,
                cropPaddingPx
            )
        }
        // Results are delivered on the main thread
        r.onSuccess { filePath ->
            withContext(Dispatchers.Main) { SignatureConfirmSuccess(onConfirm, filePath, saving).execute() }
        }
        r.onFailure { e ->
            withContext(Dispatchers.Main) { SignatureConfirmFailure(onError, e, saving).execute() }
        }
    }
}
