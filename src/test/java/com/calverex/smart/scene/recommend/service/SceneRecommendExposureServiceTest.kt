/*
 * Checks the exposure service that MicroContext finds by interface name. Within one page it
 * returns the same API object on every request. Once the page is destroyed, the same activity
 * object gets a new one. ThingWrapper is initialized first, and its routing and service failure
 * callbacks do nothing.
 */
package com.calverex.smart.scene.recommend.service

import androidx.activity.ComponentActivity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.scene.business.service.SceneRecommendExposureService
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The recommend exposure service, found through the service registry as the scene pages find it. */
@RunWith(RobolectricTestRunner::class)
class SceneRecommendExposureServiceTest {
    @Test
    fun aPageKeepsOneExposureApiUntilItIsDestroyed() {
        // Set up before the registry lookup below, with listeners that ignore failures.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // The !! fails the test at once if no implementation is registered under the interface's
        // name.
        val service = MicroContext.findServiceByInterface<SceneRecommendExposureService>(
            SceneRecommendExposureService::class.java.name
        )!!
        // The controller is kept, not just the activity, so the page can be destroyed later in the
        // test.
        val page = Robolectric.buildActivity(ComponentActivity::class.java).setup()

        val api = service.obtainSceneRecommendExposureApi(page.get())
        // A second request from the same live page returns the identical object.
        assertSame(api, service.obtainSceneRecommendExposureApi(page.get()))
        page.destroy()
        // After destroy the same activity object gets a new API, so the cached one is dropped on
        // destroy.
        assertNotSame(api, service.obtainSceneRecommendExposureApi(page.get()))
    }
}
