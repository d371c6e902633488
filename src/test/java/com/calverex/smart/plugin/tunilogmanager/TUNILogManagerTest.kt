/*
 * Sends five calls in order from one plain page: a log manager is made under id 3 and used to log
 * and to upload, then the call plug-in is asked whether a call can be started and then to start
 * one. The answer codes are checked in that order.
 */
package com.calverex.smart.plugin.tunilogmanager

import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.plugin.tunicallmanager.bean.Call
import com.calverex.smart.plugin.tunicallmanager.bean.Result
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerContext
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerReqContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A mini app's page logs through the log plug-in and asks to upload the logs; it asks the call plug-in for a call. */
@RunWith(RobolectricTestRunner::class)
class TUNILogManagerTest {
    @Test
    fun aPageLogsButItsUploadAndItsCallFailWithoutTheCloud() {
        val app = startPastConsent()
        // A bare page with no extra environment is enough for these calls.
        val page = TUNIContext(app, TUNIChannelType.Native)
        val replies = ArrayList<ThingPluginResult<Any>>()
        val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
        val manager = TUNIApiManagerV2()

        manager.callAsync(page, "TUNILogManager", "getLogManager", ManagerContext().apply { managerId = 3; tag = "home" }, reply, reply)
        // Log and feedback find the manager by the managerId registered above.
        manager.callAsync(page, "TUNILogManager", "log", ManagerReqContext().apply { managerId = 3; message = "opened" }, reply, reply)
        manager.callAsync(page, "TUNILogManager", "feedback", ManagerReqContext().apply { managerId = 3 }, reply, reply)
        manager.callAsync(page, "TUniCallManager", "canLaunchCall", null, reply, reply)
        // launchCall is expected to fail with code 44 even with a target and a timeout given.
        manager.callAsync(page, "TUniCallManager", "launchCall", Call().apply { targetId = "d1"; timeout = 30 }, reply, reply)

        // The uploader and calls answer only through the cloud, so both fail with the plug-ins' own codes.
        assertEquals(listOf(0, 0, 15, 0, 44), replies.map { it.errorCode })
        // The message joins the plug-in's upload error text with the reason.
        assertEquals("basekit upload file error,log upload needs the cloud", replies[2].errorMsg)
        // canLaunchCall answers with success but with result false.
        assertEquals(false, (replies[3].data as Result).result)
    }
}
