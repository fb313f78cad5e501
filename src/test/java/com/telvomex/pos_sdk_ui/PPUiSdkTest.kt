/*
 * Checks the PPUiSdk entry points under Robolectric. One test runs initialize and its listeners,
 * then the configuration updates, against the values PPSdkConfiguration holds afterwards. The
 * other checks amount conversion in PPPrecisionDebugApi and code lookup in PPTransactionResult.
 */
package com.telvomex.pos_sdk_ui

import org.robolectric.RuntimeEnvironment
import com.telvomex.pos_sdk_configuration.PPSdkApiConfig
import com.telvomex.pos_sdk_configuration.PPSdkConfiguration
import com.telvomex.pos_sdk_configuration.PPSdkDeviceType
import com.telvomex.pos_sdk_configuration.PPSdkLanguage
import com.telvomex.pos_sdk_configuration.PPSdkStaticConfig
import com.telvomex.pos_sdk_ui.pub.PPPrecisionDebugApi
import com.telvomex.pos_sdk_ui.pub.PPTransactionResult
import com.telvomex.pos_sdk_ui.pub.PPUiSdk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PPUiSdkTest {

    @Test
    fun initializeStoresConfigurationAndFiresListeners() = runBlocking {
        var fired = 0
        // This listener is added before initialize, so it counts the run that initialize triggers.
        PPUiSdk.addPosInitializeListener { fired++ }
        val ok = PPUiSdk.initialize(
            RuntimeEnvironment.getApplication(),
            PPSdkStaticConfig(deviceType = PPSdkDeviceType.N2),
            PPSdkApiConfig("M1", "T1")
        )
        // The counter is 1 here, so initialize ran the listener once.
        assertTrue(ok)
        assertEquals(1, fired)
        assertEquals(PPSdkDeviceType.N2, PPSdkConfiguration.sdkStaticConfig.deviceType)
        // Initialization has already happened, so this listener runs as soon as it is added and
        // fired goes from 1 to 2 without a second initialize.
        PPUiSdk.addPosInitializeListener { fired++ }
        assertEquals(2, fired)
        // Only the API configuration is replaced here; the language check after it reads the
        // static configuration that initialize stored.
        PPUiSdk.updateApiConfig(PPSdkApiConfig("M2", "T2"))
        assertEquals("T2", PPSdkConfiguration.sdkApiConfig.tid)
        PPUiSdk.updateLanguage(PPSdkLanguage.CHINESE)
        assertEquals(PPSdkLanguage.CHINESE, PPSdkConfiguration.sdkStaticConfig.language)
    }

    @Test
    fun amountsConvertToMinorUnitsAndCodesToResults() {
        // Three decimals round to two: 12.345 gives 1234.5, which becomes 1235. Text that is not a
        // number, or is empty, gives 0 and no exception.
        assertEquals(1235L, PPPrecisionDebugApi.amountToMinorUnit("12.345"))
        assertEquals(0L, PPPrecisionDebugApi.amountToMinorUnit("abc"))
        assertEquals(0L, PPPrecisionDebugApi.amountToMinorUnit(""))
        assertEquals(12L, PPPrecisionDebugApi.amountToMinorUnit("12.345", 1))
        // The Int variant returns null when the result does not fit in an Int, rather than
        // wrapping around.
        assertNull(PPPrecisionDebugApi.amountToMinorUnitInt("99999999999"))
        // Codes 3 and 6 map to the QR-pay jump and to a failure.
        assertEquals(PPTransactionResult.JUMP_TO_QR_PAY, PPTransactionResult.fromCode(3))
        assertEquals(PPTransactionResult.FAILED, PPTransactionResult.fromCode(6))
    }
}
