/*
 * Routes "scan_zigbee_install_code_active" with a gateway id, install code and MAC, and checks
 * that it opens ZigbeeInstallCodeGuideActivity. The guide shows the install code with no failure
 * icon. Its Next hands the gateway id and MAC to the search as config_gwid and config_sub_dev_mac,
 * then finishes the guide. A second guide built from the same Intent shows that back finishes it
 * without starting anything.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calverex.smart.activator.device.guide.R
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
@Config(instrumentedPackages = ["com.calverex.smart.activator.device.guide.ui.activity"])
class ZigbeeInstallCodeGuideActivityTest {

    @Test
    fun theInstallCodeRouteShowsTheCodeAndNextSearchesForTheSubDeviceUnderItsGateway() {
        // Routing must exist before UrlRouter.execute; both failure listeners are empty.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // These keys are the route's inputs; the guide renames two for the search, e.g. gateway_id
        // "gw1" becomes config_gwid "gw1".
        val extras = Bundle().apply {
            putString("gateway_id", "gw1")
            putString("extra_install_code", "83FED3407A939723A5C639B26916D505")
            putString("extra_mac_address", "00124B0012345678")
        }
        // The app drops a launch within 500 ms of its last one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "scan_zigbee_install_code_active", extras))
        // The route starts the guide from the host Activity, whose shadow holds the Intent.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ZigbeeInstallCodeGuideActivity::class.java.name, started.component?.className)

        val guide = Robolectric.buildActivity(ZigbeeInstallCodeGuideActivity::class.java, started).setup().get()
        // The install code is shown exactly as passed in extra_install_code.
        assertEquals("83FED3407A939723A5C639B26916D505", guide.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals(View.GONE, guide.findViewById<View>(R.id.iv_failure).visibility)
        guide.findViewById<View>(R.id.btn_next).performClick()
        val search = shadowOf(guide).nextStartedActivity
        assertEquals("gw1", search.getStringExtra("config_gwid"))
        assertEquals("00124B0012345678", search.getStringExtra("config_sub_dev_mac"))
        assertTrue(guide.isFinishing)

        // Reusing the started Intent gives a fresh guide with the same extras, independent of the
        // finished one.
        val again = Robolectric.buildActivity(ZigbeeInstallCodeGuideActivity::class.java, started).setup().get()
        again.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(again.isFinishing)
        // Back starts nothing, unlike Next.
        assertEquals(null, shadowOf(again).nextStartedActivity)
    }
}
