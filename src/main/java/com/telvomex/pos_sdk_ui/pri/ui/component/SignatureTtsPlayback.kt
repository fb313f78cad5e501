/*
 * Bundles a view model, a stroke list, a context and a confirm callback so that the suspend call
 * to playSignatureTts can run later as one object.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import android.content.Context

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.telvomex.pos_sdk_ui.pri.viewmodel.PPTransactionViewModel

private class SignatureTtsPlayback(
    private val viewModel: PPTransactionViewModel,
    private val strokes: SnapshotStateList<SignatureStroke>,
    private val context: Context,
    private val confirm: () -> Unit
) {
    suspend fun execute() = playSignatureTts(viewModel, strokes, context, confirm)
}
