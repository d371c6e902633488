/*
 * Routes to the device guide for an NB device through UrlRouter from a bare activity and checks
 * that the route starts DeviceMobileScanConfigActivity. It then builds that activity and works the
 * MoblieScanDeviceQRCodeFragment it shows. The fragment's scan confirm starts a page that carries
 * the NB mode, and its enter confirm finishes the page.
 */
package com.calverex.smart.activator.device.guide.ui.fragment.scan

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.activity.DeviceMobileScanConfigActivity
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// A sandbox of its own: the guide app's last launch time, kept across the tests that route it.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.activator.device.guide.ui.fragment.scan"])
class MoblieScanDeviceQRCodeFragmentTest {

    @Test
    fun anNbDeviceWithoutACodeGetsTheReadyTipWhoseNextSearchesAndCancelLeaves() {
        // The wrapper is initialised inside the test, before the router is used.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // A bare activity that serves only as a context to route from and as a record of what it
        // starts.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The app drops a launch within 500 ms of its last one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The NB mode goes in under "config_mode" and is checked again on the page that the
        // fragment's scan confirm starts.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "activator_device_guide",
            Bundle().apply { putInt("config_mode", ConfigModeEnum.NB.type) }))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DeviceMobileScanConfigActivity::class.java.name, started.component?.className)

        val page = Robolectric.buildActivity(DeviceMobileScanConfigActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        // The fragment is looked up in the rl_main container, and the cast fails if a different
        // fragment sits there.
        val tip = page.supportFragmentManager.findFragmentById(R.id.rl_main) as MoblieScanDeviceQRCodeFragment
        tip.requireView().findViewById<TextView>(R.id.tv_scan_confirm).performClick()
        // Only the mode extra of the started intent is checked, not its target.
        assertEquals(ConfigModeEnum.NB.type, shadowOf(page).nextStartedActivity.getIntExtra("config_mode", -1))

        tip.requireView().findViewById<TextView>(R.id.tv_enter_confirm).performClick()
        assertTrue(page.isFinishing)
    }
}
