/*
 * Follows the familyAction route's no_family action through the screens it opens. It starts
 * FamilyCreationGuideActivity, whose skip button starts NoFamilyActivity and finishes the guide.
 * Building NoFamilyActivity is expected to create one home named "My Home" and set result code
 * 2001. All setup happens inside the test and in this order: router wrapper, home management,
 * Fresco, login, then a one-second clock advance. The user is removed afterwards.
 */
package com.calverex.smart.family

import android.app.Activity
import android.os.Bundle
import com.facebook.drawee.backends.pipeline.Fresco
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.activity.FamilyCreationGuideActivity
import com.calverex.smart.family.main.view.activity.NoFamilyActivity
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.After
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
class NoFamilyRouteTest {
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun theNoFamilyRouteShowsTheGuideWhoseSkipOpensTheNoFamilyScreenThatCreatesTheDefaultHome() {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        FamilyConfigUtil.setSupportHomeManager(true)
        Fresco.initialize(RuntimeEnvironment.getApplication())
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        // The one-second advance keeps the route from landing within 500 ms of the clock's start,
        // the window in which a launch is dropped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Only the "action" extra picks the no-family branch of this route.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "familyAction", Bundle().apply { putString("action", "no_family") }))
        ShadowLooper.idleMainLooper()
        val guideIntent = shadowOf(host).nextStartedActivity
        assertEquals(FamilyCreationGuideActivity::class.java.name, guideIntent.component?.className)

        val guide = Robolectric.buildActivity(FamilyCreationGuideActivity::class.java, guideIntent).setup().get()
        // Skipping must both start the no-family screen and finish the guide.
        guide.findViewById<android.view.View>(R.id.family_guide_skip_button).performClick()
        ShadowLooper.idleMainLooper()
        val noFamilyIntent = shadowOf(guide).nextStartedActivity
        assertEquals(NoFamilyActivity::class.java.name, noFamilyIntent.component?.className)
        assertTrue(guide.isFinishing)

        val families = FamilyManagerCoreKit.getFamilyUseCase()
        families.getFamilyList(null)
        // The count is taken before NoFamilyActivity exists, so the check below sees exactly the
        // home it creates.
        val before = families.familyListCache!!.size
        // The controller is kept so the activity can be destroyed at the end; setup() takes it
        // through create, start and resume, where the home is made.
        val controller = Robolectric.buildActivity(NoFamilyActivity::class.java, noFamilyIntent).setup()
        ShadowLooper.idleMainLooper()
        assertEquals(2001, shadowOf(controller.get()).resultCode)
        families.getFamilyList(null)
        // Exactly one home is added, and since it has the largest homeId it is the one checked for
        // the default name.
        assertEquals(before + 1, families.familyListCache!!.size)
        assertEquals("My Home", families.familyListCache!!.maxByOrNull { it.homeId }!!.familyName)
        // Destroying the activity ends its lifecycle before the user is removed.
        controller.destroy()
    }
}
