/*
 * Checks that, once ThingWrapper is set up, the settings screen's notifications row starts
 * NodisturbSwitchActivity.
 */
package com.tuya.appsdk.sample.user.info

import android.view.View
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity
import com.calverex.smart.wrapper.api.ThingWrapper
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ProfileSettingsNotificationsTest {
    @Test
    fun theNotificationsRowOpensThePushSettingsThroughItsRoute() {
        // The route and service listeners ignore failures; the test only checks which activity was
        // started.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // Idling the main looper for a second lets whatever the init posted, including work
        // delayed up to that time, run before the settings screen opens.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val activity = Robolectric.buildActivity(ProfileSettingsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.rowSettingsNotifications).performClick()
        // Robolectric only records the started intent, so its component's class name is what
        // identifies the page.
        assertEquals(NodisturbSwitchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
