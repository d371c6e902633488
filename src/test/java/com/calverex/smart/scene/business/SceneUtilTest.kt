/*
 * Puts a SchemeService into the MicroServiceManager registry under its class name, then asks
 * SceneUtil to start creating a condition. The registered service keeps each bundle handed to its
 * four-argument execute. The test checks that exactly one bundle arrives and that its type is
 * "statusCondition". The registration has to come before the launch, because the bundle can only
 * come back through the registered service.
 */
package com.calverex.smart.scene.business

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.SchemeService
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_STATUS
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the router's scheme service below stays registered in the service registry.
@Config(application = android.app.Application::class, instrumentedPackages = ["com.calverex.smart.scene.business.util"])
class SceneUtilTest {
    @Test
    fun aDurationConditionCreatedAsAStatusConditionIsSentAsOne() {
        // Filled only by the four-argument execute override, so single() below fails if nothing
        // was sent or more than one bundle was sent.
        val sent = ArrayList<Bundle?>()
        // Every other override is a no-op or a fixed answer: isSchemeSupport accepts any scheme
        // and no module class is found for any target.
        MicroServiceManager.getInstance().registerService(SchemeService::class.java.name, object : SchemeService() {
            override fun execute(context: Context, url: String, bundle: Bundle?, requestCode: Int) { sent += bundle }
            override fun execute(builder: UrlBuilder) {}
            override fun getAppScheme() = "thingSmart"
            override fun getModuleClassByTarget(target: String?): String? = null
            override fun isSchemeSupport(scheme: String?) = true
            override fun registerRouteEventListener(listener: RouteEventListener?) {}
            override fun sendEvent(eventName: String?, params: Bundle?) {}
            override fun setScheme(scheme: String?) {}
        })
        // The number 6 and the application context are passed as given; only the genre is chosen
        // here, as the status style.
        SceneUtil.launchCreateCondition(6, RuntimeEnvironment.getApplication(), conditionGenre = CONDITION_STYLE_STATUS)
        // The genre picked above decides the type string, even though the call creates a duration
        // condition.
        assertEquals("statusCondition", sent.single()?.getString("type"))
    }
}
