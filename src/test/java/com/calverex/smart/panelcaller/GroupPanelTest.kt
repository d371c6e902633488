/*
 * Drives a group tap from the panel caller service to the RN panel screen and on to the device
 * detail screen. startPanelHome registers the caller and makes a home. A bulb of product p1 goes
 * in that home, and group 77 of the same product goes in the device core cache. The service found
 * through MicroContext starts the panel activity, whose name and data-point views show the
 * group's. The panel's settings view then starts DeviceDetailActivity with the group id. tearDown
 * undoes the shared state: the caller, the bulb, the cached group and the signed-in user.
 */
package com.calverex.smart.panelcaller

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.device_detail.DeviceDetailActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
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
class GroupPanelTest {
    private val caller = PanelCallerServiceImpl()

    @After
    fun tearDown() {
        caller.onDestroy()
        ThingHomeSdk.removeDeviceFromHomes("bulb-1")
        // The ?. skips the dismissal when no group 77 is cached, and both callbacks are ignored
        // because teardown has nothing to check.
        BusinessInjectManager.getInstance().deviceCoreCache.getThingGroup(77L)?.dismissGroup(object : IResultCallback {
            override fun onError(code: String?, error: String?) {}
            override fun onSuccess() {}
        })
        ThingHomeSdk.getUserInstance().removeUser()
    }

    @Test
    fun aGroupTapOpensItsPanelWithTheGroupsNameAndDataPointsAndItsSettingsTheGroupDetail() {
        val home = startPanelHome(caller)
        // The group's panel is its product's, which the home's bulb of that product carries.
        home.deviceList = mutableListOf(DeviceBean().apply {
            devId = "bulb-1"; name = "Bulb"; productId = "p1"; productVer = "1.0"; setIsOnline(true)
            productBean = ProductBean().apply { id = "p1"; uiInfo = UiInfo().apply { type = "RN"; rnFind = true } }
        })
        BusinessInjectManager.getInstance().deviceCoreCache.putGroupBean(GroupBean().apply {
            id = 77L; name = "Hall lights"; productId = "p1"; productVer = "1.0"; devIds = listOf("bulb-1")
            // mutableMapOf keeps insertion order, which the asserted "1: true\n3: 200" text
            // follows.
            dps = mutableMapOf<String, Any>("1" to true, "3" to 200)
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // As the home's group card does on a tap.
        MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
            .goPanelWithCheckAndTip(activity, 77L, true)
        // Idling runs whatever the call queued on the main thread, so the started intent is
        // recorded on the host before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ThingRCTSmartPanelActivity::class.java.name, started.component?.className)
        // The panel is built from the exact intent the service started, so the extras that carry
        // the group reach the screen as in the app.
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java, started).setup().get()
        assertEquals("Hall lights", panel.findViewById<TextView>(R.id.panel_device_name).text.toString())
        assertEquals("1: true\n3: 200", panel.findViewById<TextView>(R.id.panel_device_dps).text.toString())

        panel.findViewById<View>(R.id.panel_device_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = shadowOf(panel).nextStartedActivity
        assertEquals(DeviceDetailActivity::class.java.name, detail.component?.className)
        // The -1 defaults make a missing extra fail these asserts instead of passing as zero.
        assertEquals(77L, detail.getLongExtra("extra_panel_group_id", -1L))
        assertEquals(3, detail.getIntExtra("extra_panel_more_type", -1))
    }
}
