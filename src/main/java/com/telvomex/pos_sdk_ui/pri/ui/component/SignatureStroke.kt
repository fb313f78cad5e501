/*
 * Holds one stroke's points in a snapshot-state list, so that composables reading them recompose
 * when points are added.
 */
package com.telvomex.pos_sdk_ui.pri.ui.component

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset

internal class SignatureStroke {
    val points: SnapshotStateList<Offset> = mutableStateListOf<Offset>()
}
