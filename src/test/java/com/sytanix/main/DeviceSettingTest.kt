package com.sytanix.main

import android.app.Activity
import android.view.View
import android.widget.TextView
import brandserver.Device
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Catalogue
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.autoservice.IWaterFountainService
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.main.ui.activity.EditNameActivity
import com.sytanix.main.ui.activity.device.DeviceInfoActivity
import com.sytanix.main.ui.activity.device.DeviceSettingActivity
import com.sytanix.main.ui.activity.device.FirmwareUpgradeActivity
import com.sytanix.open
import com.sytanix.openPanel
import com.sytanix.showDeviceList
import com.sytanix.waterfountain.activity.WaterFountainMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A panel's settings icon opens the device settings (through the registered IMainService), with the rows of the
 * device's kind from the brand's server; its device info row opens the device info page, and its name row the name
 * editor, whose name (two characters at least) the server is given. */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingTest {
    private val brand = BrandStandIn()
    private lateinit var fountain: Device

    @Before
    fun setUp() {
        brand.start()
        fountain = brand.device(brand.signIn(), "WATER_FOUNTAIN", "Hall fountain")
    }

    @After
    fun tearDown() = brand.stop()

    private fun openSettings(): DeviceSettingActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val device = PSDevice(name = "Kitchen", id = fountain.id.toString(), otherUuid = fountain.uid, productOtherUuid = fountain.product.id)
        AppGlobalManager.getService(IWaterFountainService::class.java)!!.startMainPage(host, device)
        val panel = open(WaterFountainMainActivity::class.java, shadowOf(host).nextStartedActivity)
        panel.rightView.performClick()
        return open(DeviceSettingActivity::class.java, shadowOf(panel).nextStartedActivity)
    }

    @Test
    fun thePanelsSettingsIconOpensTheDeviceSettings() {
        val settings = openSettings()
        val binding = settings.binding

        // the server's copy (the panel's device named no kind) names the device and its kind: the fountain's mode row shows
        await("device info loaded") { binding.tvDeviceName.text.toString() == "Hall fountain" }
        assertEquals(View.VISIBLE, binding.llModeSet.visibility)
        assertEquals(View.GONE, binding.llSmartSetting.visibility)
        assertEquals("ID:${fountain.uid}", binding.tvDeviceId.text.toString())

        binding.rlDeviceInfo.performClick()
        val info = open(DeviceInfoActivity::class.java, shadowOf(settings).nextStartedActivity)
        assertEquals(fountain.uid, info.findViewById<TextView>(com.sytanix.main.R.id.tvID).text.toString())
    }

    @Test
    fun theNameRowRenamesTheDeviceOnTheServer() {
        val settings = openSettings()
        await("device info loaded") { settings.binding.tvDeviceName.text.toString() == "Hall fountain" }
        settings.binding.rlDeviceName.performClick()
        val editIntent = shadowOf(settings).nextStartedActivity
        val edit = open(EditNameActivity::class.java, editIntent)
        assertEquals("Hall fountain", edit.getBinding().etName.text.toString())

        val save = edit.getBinding().btnNext.findViewById<android.view.View>(com.sytanix.baseui.R.id.btn)
        edit.getBinding().etName.setText("P")
        save.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(edit.getString(com.sytanix.common.resource.R.string.alert_length_not_less_2, edit.getString(com.sytanix.common.resource.R.string.modify_device)),
            ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)

        edit.getBinding().etName.setText("Patio fountain")
        save.performClick()
        assertTrue(edit.isFinishing)
        shadowOf(settings).receiveResult(editIntent, android.app.Activity.RESULT_OK, shadowOf(edit).resultIntent)
        await("renamed") { settings.binding.tvDeviceName.text.toString() == "Patio fountain" }
        assertEquals("Patio fountain", fountain.name)
    }

    /** The cloud answers a device the SDK holds (the device list signed the user in to it) with its product's modules: the fountain's
     * page shows its MCU module's current version and, none being newer, the "already newest" text, which its check button toasts. */
    @Test
    fun theFirmwarePageOfAHeldDeviceShowsItsMcuVersionAndThatItIsNewest() {
        val panel = showDeviceList(fountain.uid).openPanel(0, WaterFountainMainActivity::class.java)
        panel.rightView.performClick()
        val settings = open(DeviceSettingActivity::class.java, shadowOf(panel).nextStartedActivity)
        settings.binding.rlUpgrade.performClick()
        val page = open(FirmwareUpgradeActivity::class.java, shadowOf(settings).nextStartedActivity)
        val mcu = Catalogue.product(fountain.product.id)!!.getJSONArray("firmware").map { it as JSONObject }.single { "MCU" in it.getString("typeDesc") }
        assertEquals(page.getString(com.sytanix.common.resource.R.string.show_current_version, "", mcu.getString("currentVersion")),
            page.findViewById<TextView>(com.sytanix.main.R.id.tvVersion).text.toString())
        val newest = page.findViewById<TextView>(com.sytanix.main.R.id.tvNewest)
        assertEquals(View.VISIBLE, newest.visibility)
        assertEquals("Firmware already newest", newest.text.toString())

        page.findViewById<View>(com.sytanix.main.R.id.btnNext).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Firmware already newest", ShadowToast.getTextOfLatestToast())
    }

    /** Before the device list signs the user in to the SDK it holds no device, and the OTA query fails: the upgrade page offers nothing
     * and tells of no version, but toasts the failure. */
    @Test
    fun theUpgradeRowOpensTheFirmwarePageWhichOffersNoUpgradeWhenTheQueryFails() {
        val settings = openSettings()
        settings.binding.rlUpgrade.performClick()
        val page = open(FirmwareUpgradeActivity::class.java, shadowOf(settings).nextStartedActivity)
        val version = page.findViewById<TextView>(com.sytanix.main.R.id.tvVersion)
        page.findViewById<View>(com.sytanix.main.R.id.btnNext).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("", version.text.toString())
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true)
        assertEquals("no cloud is reachable", ShadowToast.getTextOfLatestToast())
    }
}
