/*
 * On a pad, opens a device's panel through the "panelAction" route and checks that the
 * large-screen panel activity is started. The panel's window takes the safe area's width and
 * height, its extras flag the pad and carry the width, and its root clips to its outline. A posted
 * orientation event swaps the window's width and height and centres it. Once destroyed, the panel
 * is off the event bus. The pad flag, the caller and the user are reset after each test.
 */
package com.calverex.smart.panel.react_native.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panel.base.event.PanelOrientationEventModel
import com.calverex.smart.panelcaller.PanelCallerServiceImpl
import com.calverex.smart.panelcaller.startPanelHome
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo
import com.tuya.appsdk.sample.BaseApplication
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

/** On a pad, a device tap opens the large-screen panel, sized to the safe area and turned with the panel. */
@RunWith(OwnSandboxTestRunner::class)
class ThingRCTSmartPanelHDActivityTest {
    /**
     * Passed to startPanelHome and destroyed in the teardown.
     */
    private val caller = PanelCallerServiceImpl()

    @After
    fun tearDown() {
        caller.onDestroy()
        ThingHomeSdk.getUserInstance().removeUser()
        // Clears the pad flag so later tests don't open panels in pad mode.
        ThingSecurityPreferenceGlobalUtil.set(ThingPadUtil.IS_PAD_MODE, false)
    }

    @Test
    fun onAPadADeviceTapOpensTheLargeScreenPanelInTheSafeAreaAndATurnSwapsItsSides() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        // commit stores the accepted version before initializeAfterPrivacyConsent reads it.
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit()
            .putInt("accepted_version", 1).commit()
        app.initializeAfterPrivacyConsent()
        // The app's pad style, as its UI settings store it.
        ThingSecurityPreferenceGlobalUtil.set(ThingPadUtil.IS_PAD_MODE, true)
        val home = startPanelHome(caller)
        home.deviceList = mutableListOf(DeviceBean().apply {
            devId = "lamp-1"; name = "Desk lamp"; setIsOnline(true)
            // Gives the device one data point so its panel has a state to show.
            dps = mutableMapOf<String, Any>("1" to true)
            productBean = ProductBean().apply { uiInfo = UiInfo().apply { type = "RN"; rnFind = true } }
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        UrlRouter.execute(UrlRouter.makeBuilder(activity, "panelAction", Bundle().apply {
            putString("extra_panel_dev_id", "lamp-1")
            putString("extra_panel_name", "Desk lamp")
        }))
        shadowOf(Looper.getMainLooper()).idle()

        // The intent the route started; in pad mode it must name the HD panel activity.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ThingRCTSmartPanelHDActivity::class.java.name, started.component?.className)
        // The controller is kept to drive the panel through pause, stop and destroy at the end.
        val controller = Robolectric.buildActivity(ThingRCTSmartPanelHDActivity::class.java, started).setup()
        val panel = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // Both sides of the safe area must be positive for the size checks below to mean anything.
        val safe = LargeScreen.getSafeAreaSize(panel)
        assertTrue(safe[0] > 0 && safe[1] > 0)
        val extra = panel.extra
        assertTrue(extra.getBoolean("isPad"))
        // The width passed in the extras is the same safe width the window takes.
        assertEquals(safe[0], extra.getInt("window_width"))
        assertEquals(safe[0], panel.window.attributes.width)
        assertEquals(safe[1], panel.window.attributes.height)
        assertTrue(panel.findViewById<android.view.View>(com.calverex.smart.panel.react_native.R.id.thing_activity_rn_pad_root).clipToOutline)

        // Orientation 1 turns the panel: the window's width becomes the safe height and its height
        // the safe width.
        ThingSdk.getEventBus().post(PanelOrientationEventModel(1))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(safe[1], panel.window.attributes.width)
        assertEquals(safe[0], panel.window.attributes.height)
        assertEquals(Gravity.CENTER, panel.window.attributes.gravity)
        // Closed, it hears no more turns.
        controller.pause().stop().destroy()
        // After destroy, the panel is no longer registered, so later orientation events don't
        // reach it.
        assertFalse(ThingSdk.getEventBus().isRegistered(panel))
    }
}
