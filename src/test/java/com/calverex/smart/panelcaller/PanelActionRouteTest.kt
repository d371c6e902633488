/*
 * Sends the panelAction route with a device id and name, as a device tap would, and checks that it
 * reaches the RN panel screen showing that device. startPanelHome inits the framework, registers
 * the caller and signs a user in. The lamp added to the home's device list is what the route's
 * device id must find. tearDown destroys the caller and signs the user out.
 */
package com.calverex.smart.panelcaller

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.calverex.smart.rnplugin.OwnSandboxTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(OwnSandboxTestRunner::class)
class PanelActionRouteTest {
    private val caller = PanelCallerServiceImpl()

    @After
    fun tearDown() {
        caller.onDestroy()
        ThingHomeSdk.getUserInstance().removeUser()
    }

    @Test
    fun aDeviceTapRoutesToItsPanelScreenShowingItsNameAndDataPoints() {
        // The service the registry marks for the interface; other tests leave stand-ins there.
        val home = startPanelHome(caller)
        home.deviceList = mutableListOf(DeviceBean().apply {
            devId = "route-lamp-1"; name = "Desk lamp"; setIsOnline(true)
            dps = mutableMapOf<String, Any>("1" to true, "2" to 40)
            // The UiInfo of type RN with rnFind set is the panel UI the checks look for;
            // PanelCallerServiceImplTest shows a device without one stopping at that check.
            productBean = ProductBean().apply { uiInfo = UiInfo().apply { type = "RN"; rnFind = true } }
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // As the home's device list sends a tap on a device.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "panelAction", Bundle().apply {
            putString("extra_panel_dev_id", "route-lamp-1")
            putString("extra_panel_name", "Desk lamp")
        }))
        // Idling runs the route's queued work, so the panel start is recorded on the host
        // activity.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ThingRCTSmartPanelActivity::class.java.name, started.component?.className)
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java, started).setup().get()
        assertEquals("Desk lamp", panel.findViewById<TextView>(R.id.panel_device_name).text.toString())
        // Each data point shows as one "key: value" line, in the order the map was filled.
        assertEquals("1: true\n2: 40", panel.findViewById<TextView>(R.id.panel_device_dps).text.toString())
    }
}
