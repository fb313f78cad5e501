package com.telvomex.pos_sdk_ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.widget.Button
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.ViewModelProvider
import com.telvomex.pos_sdk_common.enums.PPCardEntryMode
import com.telvomex.pos_sdk_common.enums.PPCardScheme
import com.telvomex.pos_sdk_common.enums.PPTransactionPageStatus
import com.telvomex.pos_sdk_configuration.PPSdkApiConfig
import com.telvomex.pos_sdk_configuration.PPSdkDeviceType
import com.telvomex.pos_sdk_configuration.PPSdkStaticConfig
import com.telvomex.pos_sdk_core.pri.device.PPPresentedCard
import com.telvomex.pos_sdk_core.pri.device.PPTerminalStandIn
import com.telvomex.pos_sdk_ui.example.ExampleHostActivity
import com.telvomex.pos_sdk_ui.pri.ui.activity.CardTransactionActivity
import com.telvomex.pos_sdk_ui.pri.viewmodel.PPTransactionViewModel
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

fun card(
    scheme: PPCardScheme = PPCardScheme.VISA,
    entryMode: PPCardEntryMode = PPCardEntryMode.CONTACTLESS,
    applications: List<String> = listOf("$scheme CREDIT"),
) = PPPresentedCard(scheme, entryMode, "4111111111111111", applications)

/**
 * Drives one sale under Robolectric the way the system would: the host activity asks for the
 * sale, the activity it starts is created, and the main looper runs while the background threads
 * work. Each page status the sale shows is kept in [pages].
 */
class SaleRun(
    amount: Long,
    traceNumber: String = "000001",
    config: PPSdkStaticConfig = PPSdkStaticConfig(deviceType = PPSdkDeviceType.N2),
) {
    val host: ExampleHostActivity = Robolectric.buildActivity(ExampleHostActivity::class.java).setup().get()
    val activity: CardTransactionActivity
    val pages = mutableListOf<PPTransactionPageStatus>()

    init {
        // The previous sale's screen goes away, so its delayed work can't stop this sale's reader.
        previous?.let { runCatching { it.pause().stop().destroy() } }
        previousObserver?.dispose()
        host.sell(config, PPSdkApiConfig("MID001", "TID001"), amount, traceNumber)
        idle()
        val intent = shadowOf(host).nextStartedActivity
        val controller = Robolectric.buildActivity(CardTransactionActivity::class.java, intent).setup()
        activity = controller.get()
        previous = controller
        val sale = ViewModelProvider(activity)[PPTransactionViewModel::class.java]
        pages += sale.transactionPageStatus
        previousObserver = Snapshot.registerGlobalWriteObserver {
            val page = sale.transactionPageStatus
            if (pages.lastOrNull() != page) pages += page
        }
        idle()
    }

    companion object {
        private var previous: ActivityController<CardTransactionActivity>? = null
        private var previousObserver: ObserverHandle? = null
    }

    internal val viewModel: PPTransactionViewModel
        get() = ViewModelProvider(activity)[PPTransactionViewModel::class.java]

    /** Runs the main looper for [ms] of its clock, letting background work land as it goes. */
    fun idle(ms: Long = 50, step: Long = 16) {
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(left, step)))
            left -= step
            Thread.sleep(1)
        }
    }

    /** The texts and content descriptions on the sale's screen. */
    fun screenTexts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out += it }
            node.children.forEach(::walk)
        }
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        walk(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    /** Runs until [done] holds, for at most [maxMs] of real time (the looper's clock runs faster). */
    fun until(maxMs: Long = 10_000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + maxMs
        while (!done() && System.currentTimeMillis() < deadline) {
            idle(16)
        }
        return done()
    }

    fun present(card: PPPresentedCard) = PPTerminalStandIn.presentCard(card).also { idle() }

    /** Keys [digits] on the PIN pad, then enter, esc or nothing. */
    fun keyPin(digits: String, last: Int? = R.id.btn_enter) {
        val pad = ShadowDialog.getLatestDialog()
        for (digit in digits) {
            pad.findViewById<Button>(activity.resources.getIdentifier("btn$digit", "id", activity.packageName)).performClick()
        }
        last?.let { pad.findViewById<Button>(it).performClick() }
        idle()
    }
}

/** What the signature pad saves for one drawn stroke. */
fun signatureFile(context: android.content.Context): String {
    val stroke = com.telvomex.pos_sdk_ui.pri.ui.component.SignatureStroke()
    stroke.points += listOf(androidx.compose.ui.geometry.Offset(10f, 10f), androidx.compose.ui.geometry.Offset(200f, 80f))
    return com.telvomex.pos_sdk_ui.pri.ui.component.saveSignatureToLocalFile(
        context, listOf(stroke), androidx.compose.ui.unit.IntSize(400, 150), 512, 192, 4f, 8
    )
}

fun logs(tag: String): List<String> = org.robolectric.shadows.ShadowLog.getLogsForTag(tag).map { it.msg }
