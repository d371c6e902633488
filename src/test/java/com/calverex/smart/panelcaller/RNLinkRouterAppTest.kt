/*
 * Routes rnContainer links with string extras and checks which ones open the RN panel for a device
 * in the current home. setUp creates a signed-in home holding plug-1 and makes it the current
 * family through the registered AbsFamilyService. tearDown clears that family and the user, since
 * both outlive a single test. route puts each pair into a Bundle, executes the route from a plain
 * host activity and idles the main looper, so any start or dialog is recorded.
 */
package com.calverex.smart.panelcaller

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class RNLinkRouterAppTest {
    private val caller = PanelCallerServiceImpl()
    private lateinit var home: HomeBean
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        home = startPanelHome(caller)
        home.deviceList = mutableListOf(DeviceBean().apply {
            devId = "plug-1"; name = "Kettle plug"; setIsOnline(true)
            productBean = ProductBean().apply { uiInfo = UiInfo().apply { type = "RN"; rnFind = true } }
        })
        // The app's own family service (found through the registry) is shifted to the home made here.
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            .shiftCurrentFamily(home.homeId, home.name)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        caller.onDestroy()
        ThingHomeSdk.getUserInstance().removeUser()
        // The relation service outlives the test: later tests start with no current home.
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            .shiftCurrentFamily(0L, null)
    }

    private fun route(vararg extras: Pair<String, String>) {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "rnContainer", Bundle().apply {
            extras.forEach { (k, v) -> putString(k, v) }
        }))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aDeviceLinkOpensTheDevicePanelInItsHome() {
        route("type" to "2", "homeId" to home.homeId.toString(), "deviceId" to "plug-1")

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ThingRCTSmartPanelActivity::class.java.name, started.component?.className)
    }

    @Test
    fun aDeviceOutsideTheHomeOrABadTypeOpensNoPanel() {
        // Type 3, and type 2 with an empty device id, are turned away without any alert dialog.
        route("type" to "3", "deviceId" to "plug-1")
        route("type" to "2", "deviceId" to "")
        // This check has to come before the ghost route, because getLatestAlertDialog would
        // otherwise return that route's dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // A well-formed type 2 link whose device id is not in the home starts nothing and titles
        // its dialog with the not-belong string.
        route("type" to "2", "homeId" to home.homeId.toString(), "deviceId" to "ghost")
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.panel_caller_device_not_belong_to),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }
}
