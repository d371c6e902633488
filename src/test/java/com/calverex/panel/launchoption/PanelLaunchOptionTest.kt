/*
 * Checks the launch options handed to a React Native panel. Opening a device panel through the
 * "panelAction" route fills devInfo with the device, UI id, home, room and role. A panel for a
 * device the app does not hold finishes at once. Without a device, AbsPanelLaunchOptionService
 * builds the options from a uiInfo JSON, a product id and a tab flag. startPanelHome(caller) sets
 * up a home for a test. tearDown destroys the caller, clears the current family and removes the
 * user, so the next test starts without them.
 */
package com.calverex.panel.launchoption

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.panelapi.AbsPanelLaunchOptionService
import com.calverex.smart.panelcaller.PanelCallerServiceImpl
import com.calverex.smart.panelcaller.startPanelHome
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.calverex.smart.rnplugin.OwnSandboxTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(OwnSandboxTestRunner::class)
class PanelLaunchOptionTest {
    /**
     * One caller per test instance; tearDown destroys it after each test.
     */
    private val caller = PanelCallerServiceImpl()

    /**
     * The family service is looked up by its interface name on each use.
     */
    private fun family() = MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)

    @After
    fun tearDown() {
        caller.onDestroy()
        family().shiftCurrentFamily(0L, null)
        ThingHomeSdk.getUserInstance().removeUser()
    }

    @Test
    fun aDevicesPanelGetsItsDeviceHomeRoomAndRoleAsLaunchOptions() {
        val home = startPanelHome(caller)
        val lamp = DeviceBean().apply {
            devId = "lamp-7"; name = "Desk lamp"; setIsOnline(true)
            dps = mutableMapOf<String, Any>("1" to true)
            // The ui value "lampui_1.0" must come out as uiId "lampui", the part before the
            // underscore.
            productBean = ProductBean().apply { uiInfo = UiInfo().apply { type = "RN"; rnFind = true; ui = "lampui_1.0"; phase = "release" } }
        }
        home.deviceList = mutableListOf(lamp)
        // Room 31 holds the lamp, so roomId is expected as 31.0 in devInfo.
        home.rooms = mutableListOf(RoomBean().apply { roomId = 31L; name = "Study"; deviceList = mutableListOf(lamp) })
        // The current family is set to this home so the home id in devInfo matches it.
        family().shiftCurrentFamily(home.homeId, home.name)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // As the home's device list sends a tap on a device.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "panelAction", Bundle().apply { putString("extra_panel_dev_id", "lamp-7") }))
        shadowOf(Looper.getMainLooper()).idle()
        // The panel is built from the intent the route started, so its launch options come from
        // the same extras.
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

        val devInfo = panel.launchOptions.getBundle("devInfo")!!
        assertEquals("lamp-7", devInfo.getString("devId"))
        assertEquals("lampui", devInfo.getString("uiId"))
        // Ids are stored as doubles in the options bundle, so they are read with getDouble and
        // compared exactly.
        assertEquals(home.homeId.toDouble(), devInfo.getDouble("homeId"), 0.0)
        assertEquals(31.0, devInfo.getDouble("roomId"), 0.0)
        assertTrue(devInfo.getBoolean("isAdmin"))
        // The role is expected to be 2 alongside isAdmin for the user that startPanelHome set up.
        assertEquals(2, devInfo.getInt("role"))
        assertEquals(RuntimeEnvironment.getApplication().packageName, devInfo.getString("bundleId"))
        assertFalse(devInfo.getBoolean("panel_device_is_null"))
    }

    @Test
    fun aPanelForADeviceTheAppDoesNotHoldCloses() {
        startPanelHome(caller)
        // "gone-1" was never added to the home, so the panel has no device to show.
        val intent = Intent(RuntimeEnvironment.getApplication(), ThingRCTSmartPanelActivity::class.java).putExtra("devId", "gone-1")
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java, intent).setup().get()
        assertTrue(panel.isFinishing)
    }

    @Test
    fun withoutADeviceTheOptionsComeFromThePanelsUiInfoAndProduct() {
        val service = MicroServiceManager.getInstance().findServiceByInterface<AbsPanelLaunchOptionService>(AbsPanelLaunchOptionService::class.java.name)
        val options = service.generateLaunchOption(Bundle().apply {
            // uiInfo is passed as a JSON string. Its nested uiConfig map is expected back as
            // nested Bundles, so theme and dark are read with getBundle.
            putString("uiInfo", JSON.toJSONString(UiInfo().apply { ui = "fan_2.1"; phase = "preview"; uiConfig = mapOf("theme" to mapOf("dark" to true)) }))
            putString("productId", "p-fan")
            putBoolean("isTab", true)
        })
        // Here "fan_2.1" gives uiId "fan", and the phase "preview" is passed through as uiPhase.
        assertEquals("fan", options.getString("uiId"))
        assertEquals("preview", options.getString("uiPhase"))
        assertTrue(options.getBundle("uiConfig")!!.getBundle("theme")!!.getBoolean("dark"))
        assertEquals("p-fan", options.getString("productId"))
        assertTrue(options.getBoolean("isTab"))
        assertFalse(options.getBoolean("panel_device_is_null"))
        // Without a device or a home, homeId is expected as 0.0.
        assertEquals(0.0, options.getDouble("homeId"), 0.0)
    }
}
