/*
 * Routes a URL through UrlRouter to an activity registered in the route config, and checks that
 * the query parameters arrive as intent extras. An unknown route and a foreign scheme start
 * nothing and reach the RouteEventListener given to ThingWrapper.init.
 */
package com.calverex.smart.framework.router

import android.app.Activity
import android.content.Intent
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.framework.config.ModuleConfigLoader
import com.calverex.smart.framework.config.PageRouteModel
import com.calverex.smart.wrapper.api.ThingWrapper
import com.tuya.appsdk.sample.user.auth.LegalWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PageRouteTest {
    @Test
    fun registeredRouteOpensItsActivityAndUnknownRouteIsReported() {
        // Maps the route name "legal" to the activity's class name.
        ModuleConfigLoader.getInstance().pageRouteMap["legal"] =
            PageRouteModel().apply { name = LegalWebViewActivity::class.java.name }
        // The dispatcher copies the route config once, when it is made, and an earlier test may
        // have made it: the route goes into its copy as well.
        val dispatcher = PageRouteDispatcher.getInstance()
        // Writes the same mapping into the dispatcher's private mTargetClassMap by reflection.
        @Suppress("UNCHECKED_CAST")
        (PageRouteDispatcher::class.java.getDeclaredField("mTargetClassMap").apply { isAccessible = true }
            .get(dispatcher) as MutableMap<String, String>)["legal"] = LegalWebViewActivity::class.java.name
        val failed = mutableListOf<Pair<Int, String?>>()
        // Records the error code and target of every failed route.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {
                failed += errorCode to urlBuilder.target
            }
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The query parameter page=privacy must arrive as the string extra "page".
        UrlRouter.execute(activity, "${UrlRouter.getScheme()}://legal?page=privacy")
        val started: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(LegalWebViewActivity::class.java.name, started.component?.className)
        assertEquals("privacy", started.getStringExtra("page"))
        assertEquals(LegalWebViewActivity::class.java, UrlRouter.resolvePage("legal"))

        UrlRouter.execute(UrlRouter.makeBuilder(activity, "nowhere"))
        UrlRouter.execute(activity, "otherScheme://legal")
        assertNull(shadowOf(activity).nextStartedActivity)
        // The unknown target is reported with code 3, and the foreign scheme with code 1 and an
        // empty target.
        assertEquals(listOf(3 to "nowhere", 1 to ""), failed)
    }
}
