package com.calverex.smart.scene.home.device

import android.app.Activity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.wrapper.api.ThingWrapper
import org.robolectric.RuntimeEnvironment
import com.calverex.smart.scene.business.ThingSceneBusinessManager
import com.calverex.smart.scene.business.api.IThingSceneBusinessService
import com.calverex.smart.scene.business.bean.SceneScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.detail.NewSceneEditorTestBase
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: RelationUtil looks its family service up once, and other tests register
// theirs first.
@Config(instrumentedPackages = ["com.calverex.smart.scene.business"])
class DeviceScenesBusinessTest : NewSceneEditorTestBase() {

    @Test
    fun theRegisteredSceneBusinessServiceOpensTheEditorForItsHomeWhichTheScenePagesThenRead() {
        val service = MicroContext.findServiceByInterface<IThingSceneBusinessService>(IThingSceneBusinessService::class.java.name)
        assertEquals(ThingSceneBusinessManager::class.java, service?.javaClass)
        assertEquals(true, service!!.init.get())

        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The app drops a launch within 500 ms of the clock's start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        UrlRouter.execute(UrlRouter.makeBuilder(host, "devManualAndSmart").putString("devId", "kettle-1"))
        // The device's scene page opens; with the service up it fetches the home's scenes again.
        val page = next(host, DeviceScenesActivity::class.java)
        // The service opens the editor for the home it is given; the scene pages then read that home.
        try {
            service.addSceneBean(page, home.homeId, 0)
            assertEquals(home.homeId, RelationUtil.getRelationId())
            assertEquals(SceneDetailActivity::class.java.name, shadowOf(page).nextStartedActivity?.component?.className)
        } finally {
            SceneScope.setHomeId(0L)
        }
    }
}
