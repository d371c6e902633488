package com.sytanix.main

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.sytanix.BrandServer
import com.sytanix.await
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.autoservice.IWaterFountainService
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.main.ui.activity.device.DeviceInfoActivity
import com.sytanix.main.ui.activity.device.DeviceSettingActivity
import com.sytanix.open
import com.sytanix.waterfountain.activity.WaterFountainMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A panel's settings icon opens the device settings (through the registered IMainService), with the rows of the
 * device's kind from the brand's server; its device info row opens the device info page. */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingTest {
    private val server = BrandServer { path ->
        if (path.endsWith("/device/get")) """{"id":"7","name":"Hall fountain","product_type":"WATER_FOUNTAIN","other_uuid":"tdev"}""" else null
    }

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun thePanelsSettingsIconOpensTheDeviceSettings() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val device = PSDevice(name = "Kitchen", id = "7", otherUuid = "tdev")
        AppGlobalManager.getService(IWaterFountainService::class.java)!!.startMainPage(host, device)
        val panel = open(WaterFountainMainActivity::class.java, shadowOf(host).nextStartedActivity)
        panel.rightView.performClick()
        val settings = open(DeviceSettingActivity::class.java, shadowOf(panel).nextStartedActivity)
        val binding = settings.binding

        // the server's copy (the panel's device named no kind) names the device and its kind: the fountain's mode row shows
        await("device info loaded") { binding.tvDeviceName.text.toString() == "Hall fountain" }
        assertEquals(View.VISIBLE, binding.llModeSet.visibility)
        assertEquals(View.GONE, binding.llSmartSetting.visibility)
        assertEquals("ID:tdev", binding.tvDeviceId.text.toString())

        binding.rlDeviceInfo.performClick()
        val info = open(DeviceInfoActivity::class.java, shadowOf(settings).nextStartedActivity)
        assertEquals("tdev", info.findViewById<TextView>(com.sytanix.main.R.id.tvID).text.toString())
    }
}
