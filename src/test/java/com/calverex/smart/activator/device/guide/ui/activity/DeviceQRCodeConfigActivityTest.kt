/*
 * Checks how the "activator_device_guide" route handles QR-code pairing. With a device uuid, it
 * opens DeviceQRCodeConfigActivity, which then starts SearchResultActivity carrying the same mode,
 * uuid and MAC. With a blank uuid, the same route opens ActivatorResetActivity instead. Every
 * launch goes through the local guide helper from one plain host Activity, and each started Intent
 * is read back from that Activity's shadow. The two routed launches share the guide app's
 * last-launch time, so each is preceded by a one-second idle of the main looper.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.Assert.assertEquals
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
class DeviceQRCodeConfigActivityTest {

    @Test
    fun aQrCodeDeviceWithItsCodeGoesToPairingAndOneWithoutGetsTheResetGuide() {
        // Routing must be set up before UrlRouter.execute below. Both failure listeners are empty,
        // so a failed route shows up only in the assertions on the started Intent.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Routes one launch from the host Activity and returns the Intent it started.
        // nextStartedActivity takes that Intent off the shadow's queue, so each call sees only its
        // own launch.
        fun guide(uuid: String?): android.content.Intent {
            // The app drops a launch within 500 ms of its last one.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "activator_device_guide", Bundle().apply {
                putInt("config_mode", ConfigModeEnum.QRCODE.type)
                putString("config_uuid", uuid)
                putString("config_mac", "aa:bb:cc:dd:ee:01")
            }))
            return shadowOf(activity).nextStartedActivity
        }
        val started = guide("uuid-qr-1")
        assertEquals(DeviceQRCodeConfigActivity::class.java.name, started.component?.className)
        // The started Intent is replayed to build the real page, so the page reads exactly the
        // extras the route put in.
        val page = Robolectric.buildActivity(DeviceQRCodeConfigActivity::class.java, started).setup().get()
        // Idling lets any work the page posted during setup run before its started activities are
        // read.
        ShadowLooper.idleMainLooper()
        val search = shadowOf(page).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, search.component?.className)
        // The search gets the QR mode, uuid and MAC unchanged from the route's bundle, e.g.
        // "uuid-qr-1" in and "uuid-qr-1" out.
        assertEquals(ConfigModeEnum.QRCODE.type, search.getIntExtra("config_mode", -1))
        assertEquals("uuid-qr-1", search.getStringExtra("config_uuid"))
        assertEquals("aa:bb:cc:dd:ee:01", search.getStringExtra("config_mac"))

        // A code read blank is no device to pair: the guide starts from the reset steps.
        assertEquals(ActivatorResetActivity::class.java.name, guide("").component?.className)
    }
}
