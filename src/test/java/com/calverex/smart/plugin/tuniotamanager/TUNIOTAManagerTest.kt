/*
 * Asks the OTA plugin about a device in the current home and about an unknown id, through
 * TUNIApiManagerV2 from a mini-app page. The replies are read right after callAsync with no looper
 * idle, so both answers must come during the calls. The device id carries a nanoTime suffix, and
 * tearDown drops the device from the home.
 */
package com.calverex.smart.plugin.tuniotamanager

import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.startPastConsent
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniotamanager.bean.CheckOTAUpgradeStatusParams
import com.calverex.smart.plugin.tuniotamanager.bean.OtaStatusResponse
import com.calverex.smart.sdk.bean.DeviceBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A mini app asks the firmware plugin about a device's upgrade: the app's OTA caller service answers. */
@RunWith(RobolectricTestRunner::class)
class TUNIOTAManagerTest {
    private val devId = "porch-lamp-${System.nanoTime()}"
    private val replies = ArrayList<ThingPluginResult<Any>>()
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }

    @After
    fun tearDown() = leaveHomeOf(devId)

    @Test
    fun aDeviceThatCannotUpgradeHasNoUpdateAndAnUnknownDeviceHasNoModel() {
        val app = startPastConsent()
        currentHomeWith(DeviceBean().apply { devId = this@TUNIOTAManagerTest.devId; name = "Porch lamp" })
        val page = miniAppPage("mini-ota", app)
        val manager = TUNIApiManagerV2()
        // The home device answers 0 with an OtaStatusResponse whose status is 0.
        manager.callAsync(page, "TUNIOTAManager", "otaStatus", CheckOTAUpgradeStatusParams().apply { deviceId = devId }, reply, reply)
        // "gone" is in no home, so DEVICEKIT_DEVICE_MODEL_NULL is expected instead of an answer.
        manager.callAsync(page, "TUNIOTAManager", "checkOTAUpgradeStatus", CheckOTAUpgradeStatusParams().apply { deviceId = "gone" }, reply, reply)

        assertEquals(listOf(0, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL.code), replies.map { it.errorCode })
        // The reply's data is cast to OtaStatusResponse; any other type throws ClassCastException
        // and fails the test.
        assertEquals(0, (replies[0].data as OtaStatusResponse).status)
    }
}
