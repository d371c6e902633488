/*
 * Opens a device panel from end to end. A current-home device with RN UI info is set up, the panel
 * caller service is registered in MicroServiceManager, a mini-app page calls openPanel, and the
 * started ThingRCTSmartPanelActivity is then launched itself. The intent recorded on the host is
 * checked for the page's initial props and the device id. That intent is then launched so the name
 * and data points can be read from the panel's views. tearDown destroys the caller and drops the
 * device from the home, since both are shared across tests.
 */
package com.calverex.smart.plugin.tuniopenpagemanager

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.panelcaller.PanelCallerServiceImpl
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelParams
import com.calverex.smart.rnplugin.OwnSandboxTestRunner
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A mini app page opens a current-home device's panel through the open-page plugin and the panel caller.
 */
@RunWith(OwnSandboxTestRunner::class)
class TUNIOpenPagePanelTest {
    private val devId = "desk-lamp-${System.nanoTime()}"
    /**
     * The caller is created per test and registered by hand, and onDestroy in tearDown releases
     * it.
     */
    private val caller = PanelCallerServiceImpl()

    @After
    fun tearDown() {
        caller.onDestroy()
        leaveHomeOf(devId)
    }

    @Test
    fun aPageOpensTheCurrentHomeDevicesPanelShowingItsNameAndDataPoints() {
        startPastConsent()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The origin makes the panel start on the host activity, where nextStartedActivity finds
        // it.
        val page = miniAppPage("mini-open-panel", host).apply { setOrigin(host) }
        currentHomeWith(DeviceBean().apply {
            // The device is online and has one data point, "1" set to true, which the panel is
            // later expected to show.
            devId = this@TUNIOpenPagePanelTest.devId; name = "Desk lamp"; setIsOnline(true)
            dps = mutableMapOf<String, Any>("1" to true)
            productBean = ProductBean().apply { uiInfo = UiInfo().apply { type = "RN"; rnFind = true } }
        })
        // The service the registry marks for the interface; other tests leave stand-ins there.
        MicroServiceManager.getInstance().registerService(AbsPanelCallerService::class.java.name, caller)
        val replies = ArrayList<ThingPluginResult<Any>>()
        val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }

        TUNIApiManagerV2().callAsync(page, "TUNIOpenPageManager", "openPanel",
            PanelParams().apply { deviceId = devId; initialProps = mapOf<String, Any>("from" to "scene") }, reply, reply)
        // Idling runs the posted work of openPanel, so the reply and the started intent both exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(0), replies.map { it.errorCode })
        val started = shadowOf(host).nextStartedActivity
        assertEquals(ThingRCTSmartPanelActivity::class.java.name, started.component?.className)
        // The page's initial props go to the panel with the device.
        assertEquals("scene" to devId, started.getStringExtra("from") to started.getStringExtra("devId"))
        // The panel is launched with the very intent the plugin started, so it reads exactly the
        // extras that were sent.
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java, started).setup().get()
        assertEquals("Desk lamp", panel.findViewById<TextView>(R.id.panel_device_name).text.toString())
        // Data points show as "id: value", so dp "1" set to true reads "1: true".
        assertEquals("1: true", panel.findViewById<TextView>(R.id.panel_device_dps).text.toString())
    }
}
