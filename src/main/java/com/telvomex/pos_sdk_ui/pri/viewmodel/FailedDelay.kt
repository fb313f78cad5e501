/*
 * Suspends the caller for ten seconds (10 × 1000 ms) without blocking a thread.
 */
package com.telvomex.pos_sdk_ui.pri.viewmodel

import kotlinx.coroutines.delay

suspend fun failedDelay() {
    delay(10L * 1000)
}
