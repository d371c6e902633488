package com.calverex.smart.plugin

import android.os.Looper
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tuniapdirectlydevicemanager.bean.Param
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunivirtualexperiencemanager.bean.InitReq
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A mini app's page asks the cloud, through the directly-connected-device and virtual-experience
 * plug-ins, for a device's local configuration and for a product's virtual device: the cloud's
 * refusal (none is reachable here) comes back as a request error; a missing device id is refused
 * before anything is asked.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceCloudPlugInsTest {
    @Test
    fun theCloudsRefusalReachesThePageAndAMissingDeviceIdIsRefusedFirst() {
        val page = miniAppPage("mini-cloud")
        val replies = ArrayList<ThingPluginResult<Any>>()
        val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
        val manager = TUNIApiManagerV2()

        manager.callAsync(page, "TUNIApDirectlyDeviceManager", "getLocalDeviceConfigWithDevId", Param().apply { devId = "" }, reply, reply)
        assertEquals(listOf(TUNIPluginError.INCORRECT_PARAM.code), replies.map { it.errorCode })
        assertNull(replies[0].innerError)

        manager.callAsync(page, "TUNIApDirectlyDeviceManager", "getLocalDeviceConfigWithDevId", Param().apply { devId = "ap-1" }, reply, reply)
        manager.callAsync(page, "TUNIVirtualExperienceManager", "initVirtualDevice", InitReq().apply { pid = "p-demo" }, reply, reply)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(List(2) { TUNIPluginError.ATOP_REQUEST_ERROR.code }, replies.drop(1).map { it.errorCode })
        assertEquals("NETWORK_UNAVAILABLE", replies[1].innerError.errorCode)
        assertEquals("${TUNIPluginError.ATOP_REQUEST_ERROR.msg},no cloud reachable", replies[2].errorMsg)
    }
}
