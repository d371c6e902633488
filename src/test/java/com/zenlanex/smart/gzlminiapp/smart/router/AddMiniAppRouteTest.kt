/*
 * Checks that routing addMiniApp with a device id from another home makes the container show its
 * error dialog in the current activity. ThingWrapper is set up, the container's init flag is
 * cleared, and then an activity is built and the route executed. The init records the current
 * activity only after background work. The test therefore idles the main looper and cycles the
 * activity until that activity is recorded. It then advances the looper further before looking up
 * the dialog.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.wrapper.api.ThingWrapper
import com.sytanix.R
import com.zenlanex.smart.gzlminiapp.core.dialog.CommonDialog
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppInitial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AddMiniAppRouteTest {

    @Test
    fun aDeviceOutsideTheCurrentHomeGetsTheNotInThisHomeDialog() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // Each test gets a new application while statics stay: let the container's init run as in
        // a fresh process, so that it watches this application's activities.
        GZLMiniAppInitial::class.java.getDeclaredField("initDone").apply { isAccessible = true }.setBoolean(null, false)
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val extras = Bundle().apply {
            putString("deviceId", "device-of-another-home")
            putInt("devType", 3)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(page.get(), "addMiniApp", extras))

        // The init hops to IO threads before it records the resumed activity.
        var tries = 0
        // Up to 100 rounds. Each pause and resume gives the init a fresh resume of the activity to
        // record.
        while (GZLMiniAppInitial.getCurrentActivity() !== page.get() && tries++ < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            page.pause().resume()
        }
        // Advances the main looper by 600 ms so that tasks posted with a delay run before the
        // dialog is looked up.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)

        // single() fails unless exactly one CommonDialog fragment is attached.
        val dialog = page.get().supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single()
        assertTrue(dialog.requireDialog().isShowing)
        assertEquals(app.getString(R.string.gzl_alert_error_device_id), dialog.requireArguments().getString("title"))
    }
}
