package com.telvomex.pos_sdk_ui

import com.telvomex.pos_sdk_common.enums.PPTransactionPageStatus
import com.telvomex.pos_sdk_common.utils.PPJsonUtils
import com.telvomex.pos_sdk_core.pri.data.db.PPTransactionEntity
import com.telvomex.pos_sdk_ui.pub.PPTransactionResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SaleTest {

    @Test
    fun cardSaleReachesOnResultWithTheAmount() {
        val sale = SaleRun(1250)
        assertTrue(sale.present(card()))
        assertTrue(sale.until { sale.host.results.isNotEmpty() })
        val result = sale.host.results.single()
        assertEquals(PPTransactionResult.SUCCESS.value, result.resultState)
        val entity = PPJsonUtils.createJsonBuilder().decodeFromString<PPTransactionEntity>(result.data!!)
        assertEquals(1250L, entity.amount)
        assertEquals(listOf("VISA 12.50"), sale.host.remoteRequests)
        assertTrue(sale.until(10_000) { sale.activity.isFinishing })
    }
}
