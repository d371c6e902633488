/*
 * Covers the retry path into DevicePanelRouterActivity: the retry listener disables its view,
 * finishes the host and restarts the router with forcePanelReload. The router then stays open
 * until panelActivityOpened is set and it resumes again.
 */
package com.tuya.appsdk.sample.main

import android.app.Activity
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DevicePanelRouterActivityTest {
    @Test
    fun retryReopensTheRouterWhichStaysUntilThePanelOpened() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val retry = View(host)
        DevicePanelOpenListener(host, retry, "dev1").onClick(retry)
        val sent = shadowOf(host).nextStartedActivity
        assertFalse(retry.isEnabled)
        assertTrue(host.isFinishing)
        assertEquals(DevicePanelRouterActivity::class.java.name, sent.component?.className)
        assertTrue(sent.getBooleanExtra("forcePanelReload", false))

        val controller = Robolectric.buildActivity(DevicePanelRouterActivity::class.java, sent).setup()
        assertFalse(controller.get().isFinishing)
        controller.get().panelActivityOpened = true
        // Pause then resume stands for the return from the panel; with the flag set, the router
        // now finishes.
        controller.pause().resume()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun routerWithoutADeviceFinishesAtOnce() {
        // A device id of one space counts as no device.
        val router = Robolectric.buildActivity(DevicePanelRouterActivity::class.java, Intent().putExtra("deviceId", " ")).setup().get()
        assertTrue(router.isFinishing)
    }
}
