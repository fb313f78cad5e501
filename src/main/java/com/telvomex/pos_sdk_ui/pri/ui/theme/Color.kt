/*
 * Holds one theme color constant as an opaque ARGB value.
 */
package com.telvomex.pos_sdk_ui.pri.ui.theme

import androidx.compose.ui.graphics.Color

val PrimaryColor = Color(0xFFD42027)
