/*
 * Sets up the wrapper with a route-failure listener that records the target of each failed route,
 * then drives the router from a real activity. A devManualAndSmart route with a devId must start
 * DeviceScenesActivity and pass the id on. An executeFail route must start nothing and report no
 * failure. Failures show up only through this listener, so it has to be in place before either
 * route runs.
 */
package com.calverex.smart.scene.business

import android.app.Activity
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.scene.home.device.DeviceScenesActivity
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The scene module's routes, found through the route registry as the app's router finds them. */
@RunWith(RobolectricTestRunner::class)
class SceneModuleAppRouteTest {
    @Test
    fun aDevicesScenesRouteOpensItsScreenAndAFailedRunWithoutALogOpensNothing() {
        // Collects the target of every route the router reports as failed; the final check expects
        // it to stay empty.
        val failed = mutableListOf<String?>()
        // The service listener is required by init but ignores every failure it is given.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {
                failed += urlBuilder.target
            }
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // A set-up activity gives the router a context that can start screens, and a shadow to
        // read the started intents back.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        UrlRouter.execute(UrlRouter.makeBuilder(activity, "devManualAndSmart").putString("devId", "dev-7"))
        // nextStartedActivity takes the intent off the shadow's queue, so the check for
        // executeFail sees only what that route started.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DeviceScenesActivity::class.java.name, started.component?.className)
        assertEquals("dev-7", started.getStringExtra("extra_device_id"))

        // No devId or other extras are added to this route.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "executeFail"))
        assertNull(shadowOf(activity).nextStartedActivity)
        // The route neither opened a screen nor reached onFaild.
        assertEquals(emptyList<String?>(), failed)
    }
}
