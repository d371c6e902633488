/*
 * Opens a React Native panel for an online lamp through the "panelAction" route and checks the
 * container's error page when the panel's files can't be fetched. The page's title carries code
 * 10010 and its button reads "Retry". Its settings entry starts the device detail page with the
 * device id, and its back entry finishes the panel. The caller service is destroyed and the user
 * removed after each test.
 */
package com.calverex.smart.panel.react_native.ui

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device_detail.DeviceDetailActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.panelcaller.PanelCallerServiceImpl
import com.calverex.smart.panelcaller.startPanelHome
import com.calverex.smart.rnplugin.OwnSandboxTestRunner
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(OwnSandboxTestRunner::class)
class PanelContainerErrorTest {
    /**
     * One caller per test instance, passed to startPanelHome and destroyed in the teardown.
     */
    private val caller = PanelCallerServiceImpl()

    @After
    fun tearDown() {
        caller.onDestroy()
        ThingHomeSdk.getUserInstance().removeUser()
    }

    @Test
    fun aPanelWhoseFilesTheCloudCantSendShowsTheErrorPageWhoseSettingsOpenTheDeviceDetail() {
        val home = startPanelHome(caller)
        home.deviceList = mutableListOf(DeviceBean().apply {
            devId = "lamp-1"; name = "Desk lamp"; productId = "p1"; setIsOnline(true)
            // An RN panel with rnFind true and a ui value, so the route leads to the RN panel
            // activity built below.
            productBean = ProductBean().apply { id = "p1"; uiInfo = UiInfo().apply { type = "RN"; rnFind = true; ui = "ui1_1.0" } }
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The route finds the device only through this id, which matches the device added to the
        // home.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "panelAction", Bundle().apply {
            putString("extra_panel_dev_id", "lamp-1")
        }))
        shadowOf(Looper.getMainLooper()).idle()
        // Builds the intent the route started on the host into the panel activity.
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The container asks the cloud for the panel's UI upgrade (10010), which fails here.
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.panel_status_layout).visibility)
        // The full text, code included, is compared, so it depends on the English strings.
        assertEquals("Loading failed, please try again later(10010)",
            panel.findViewById<TextView>(R.id.panel_exception_title).text.toString())
        assertEquals("Retry", panel.findViewById<TextView>(R.id.panel_exception_button).text.toString())

        panel.findViewById<View>(R.id.panel_exception_edit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The settings entry starts the detail page from the panel itself, with the same device-id
        // extra the route used.
        val detail = shadowOf(panel).nextStartedActivity
        assertEquals(DeviceDetailActivity::class.java.name, detail.component?.className)
        assertEquals("lamp-1", detail.getStringExtra("extra_panel_dev_id"))

        panel.findViewById<View>(R.id.panel_exception_back).performClick()
        assertTrue(panel.isFinishing)
    }
}
