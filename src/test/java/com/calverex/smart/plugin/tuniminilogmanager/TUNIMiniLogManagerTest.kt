/*
 * Registers a stats service that records each event's parameters, creates log manager 7 with
 * page-wide public parameters, and logs through it. Only an error flagged as an event reaches the
 * stats, and it carries the page's own mini app id, container version and trace id in place of the
 * caller's values. Calls to an unknown manager id or without a code are refused. Each call idles
 * the main looper, so its answer is in the list before the next call.
 */
package com.calverex.smart.plugin.tuniminilogmanager

import android.os.Looper
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.tuniminilogmanager.bean.LogManagerCode
import com.calverex.smart.plugin.tuniminilogmanager.bean.LogManagerReqContext
import com.calverex.smart.plugin.tuniminilogmanager.bean.MiniappLogContext
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.statapi.StatService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A mini app's page logs through a log manager it asks the mini-log plugin for. */
@RunWith(RobolectricTestRunner::class)
class TUNIMiniLogManagerTest {
    private val replies = ArrayList<ThingPluginResult<Any>>()
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
    /**
     * Parameter maps the stub stats service receives, one per event.
     */
    private val events = ArrayList<Map<*, *>>()

    private val page = miniAppPage("mini-1") { containerVersion = "2.1"; traceId = "trace-9" }

    private fun call(manager: TUNIApiManagerV2, method: String, params: Any) {
        manager.callAsync(page, "TUNIMiniLogManager", method, params, reply, reply)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Builds a log line for manager id with a fixed code; event decides whether it is flagged as
     * an event.
     */
    private fun line(id: Int, event: Boolean) = LogManagerReqContext().apply {
        logManagerId = id
        desc = "scan failed"
        code = LogManagerCode().apply { code = "770003"; module = "Scan"; msg = "no camera"; isEvent = event }
    }

    @Test
    fun anErrorFlaggedAsEventReachesTheStatsWithThePagesValuesAndAnUnknownManagerIsRefused() {
        MicroServiceManager.getInstance().registerService(StatService::class.java.name, object : StatService() {
            override fun eventObjectMap(eventId: String?, params: MutableMap<*, *>?) { events += params!! }
        })
        val manager = TUNIApiManagerV2()

        call(manager, "getMiniLogManager", MiniappLogContext().apply {
            // The forged miniappId must be replaced by the page's, while room passes through.
            logManagerId = 7; os = "Android"; publicParam = hashMapOf<String, Any>("miniappId" to "forged", "room" to "hall")
        })
        call(manager, "logError", line(7, event = true))
        // A warning not flagged as an event sends nothing to the stats.
        call(manager, "logWarn", line(7, event = false))
        // Manager 8 was never created.
        call(manager, "logInfo", line(8, event = true))

        assertEquals(listOf(0, 0, 0), replies.take(3).map { it.errorCode })
        val sent = events.single()
        // The tag is built from the code's module, Scan.
        assertEquals(listOf("770003", "GZLApp.Scan.Fail", "scan failed"), listOf(sent["code"], sent["tag"], sent["desc"]))
        assertEquals(mapOf("os" to "Android", "miniappId" to "mini-1", "version" to "2.1", "traceId" to "trace-9", "room" to "hall"), sent["publicParams"])
        // The fourth answer names the missing manager id.
        assertEquals("undefined service error,GZLLogManager not found for managerId: 8", replies[3].errorMsg)

        // A line without its code is refused as a bad parameter.
        call(manager, "logError", LogManagerReqContext().apply { logManagerId = 7; desc = "no code" })
        assertEquals(TUNIPluginError.INCORRECT_PARAM.code, replies[4].errorCode)
    }
}
