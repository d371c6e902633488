/*
 * Registers a StatService whose eventObjectMap records each params map, then logs codes through
 * GZLLogManager and checks which of them reach it. Of OPENPANEL_FAIL, OPENPANEL_START and
 * OPENPANEL_SUCCESS, only the failure is reported, with its code, tag and desc. Of the two custom
 * codes from CustomGZLLogErrorCode.Builder, neither is reported: one is error level without the
 * event flag, the other is warn level with it. A builder with nothing set throws
 * IllegalArgumentException.
 */
package com.zenlanex.smart.gzlminiapp.gzllogmanager

import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.statapi.StatService
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.CustomGZLLogErrorCode
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GZLLogManagerTest {
    private val reported = mutableListOf<Map<*, *>>()

    private fun register() {
        MicroServiceManager.getInstance().registerService(StatService::class.java.name, object : StatService() {
            override fun eventObjectMap(eventId: String?, params: MutableMap<*, *>?) {
                // params!! makes a report without params fail the test.
                reported.add(params!!)
            }
        })
    }

    @Test
    fun failedStepWithEventFlagIsReportedToStatService() {
        register()
        val manager = GZLLogManager()
        // desc comes from the second argument; the third, devId=1, is not asserted.
        manager.log(GZLLogErrorCode.OPENPANEL_FAIL, "no device", "devId=1")
        manager.log(GZLLogErrorCode.OPENPANEL_START, null, null)
        manager.log(GZLLogErrorCode.OPENPANEL_SUCCESS, null, null)
        assertEquals(1, reported.size)
        assertEquals("000102", reported[0]["code"])
        assertEquals("GZLApp.OpenPanel.Fail", reported[0]["tag"])
        assertEquals("no device", reported[0]["desc"])
    }

    @Test
    fun customCodesFollowTheirLevelAndEventFlag() {
        register()
        val manager = GZLLogManager()
        val quiet = CustomGZLLogErrorCode.Builder().apply { code = "990002"; level = "error"; module = "M" }.build()
        val loud = CustomGZLLogErrorCode.Builder().apply { code = "990003"; level = "warn"; module = "M"; event = true }.build()
        manager.log(quiet, null, null)
        manager.log(loud, null, null)
        assertEquals(0, reported.size)
        assertThrows(IllegalArgumentException::class.java) { CustomGZLLogErrorCode.Builder().build() }
    }
}
