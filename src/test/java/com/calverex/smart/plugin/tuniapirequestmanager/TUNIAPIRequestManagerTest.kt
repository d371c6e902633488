package com.calverex.smart.plugin.tuniapirequestmanager

import android.os.Looper
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.plugin.tuniapirequestmanager.bean.ApiRequestByAtopParams
import com.calverex.smart.plugin.tuniapirequestmanager.bean.HighwayReq
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A mini app's cloud calls through the API request plugin: bad ones fail at once, others as the cloud answers. */
@RunWith(RobolectricTestRunner::class)
class TUNIAPIRequestManagerTest {
    private val replies = ArrayList<ThingPluginResult<Any>>()
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }

    @Test
    fun callsWithoutAnApiOrVersionFailAtOnceAndACloudRefusalIsAnApiError() {
        val app = startPastConsent()
        val page = TUNIContext(app, TUNIChannelType.Native)
        val manager = TUNIApiManagerV2()

        manager.callAsync(page, "TUNIAPIRequestManager", "apiRequestByAtop",
            ApiRequestByAtopParams().apply { api = "m.home.list" }, reply, reply)
        manager.callAsync(page, "TUNIAPIRequestManager", "apiRequestByHighwayRestful", HighwayReq(), reply, reply)
        manager.callAsync(page, "TUNIAPIRequestManager", "apiRequestByAtop",
            ApiRequestByAtopParams().apply { api = "m.home.list"; version = "1.0"; postData = mapOf("gid" to 1) }, reply, reply)
        shadowOf(Looper.getMainLooper()).idle()

        // Incorrect param, lack of param, and the ATOP error (the stand-in's "no network" code is not one of the network codes).
        assertEquals(listOf(40, 42, 3), replies.map { it.errorCode })
    }
}
