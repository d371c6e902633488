/*
 * Routes "activator_device_guide" with a category and a failure source, and expects
 * ActivatorResetActivity to open on the protocol confirmation step with the category's first link
 * mode. The router is set up through ThingWrapper.init with listeners that ignore failures. A host
 * activity starts the route, and the started intent is then built into the reset page so its
 * navigation host and view model can be inspected.
 */
package com.calverex.smart.activator.device.guide

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.LinkModeBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.device.guide.viewmodel.ActivatorResetViewModel
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.wrapper.api.ThingWrapper
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ActivatorDeviceGuideAppTest {

    /**
     * The target category is shared state, so it is cleared after each test.
     */
    @After
    fun clear() {
        ActivatorContext.targetActivatorCategory = null
    }

    @Test
    fun theDeviceGuideRouteOpensTheResetPageAtTheProtocolChoiceWithTheCategorysFirstMode() {
        // Both listeners ignore failures; a route that fails shows up only as the assertions below
        // failing.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val category = CategoryLevelThirdBean().apply {
            // Modes are listed EZ first, then BT; the view model is expected to hold EZ, the
            // first.
            setLinkModes(listOf(ConfigModeEnum.EZ, ConfigModeEnum.BT)
                .map { m -> LinkModeBean().apply { linkMode = m.type; title = m.name } })
        }
        val extras = Bundle().apply {
            putSerializable("level_third_detail", category)
            putString("extra_source_from", "failure_entrance")
        }

        // The app drops a launch within 500 ms of the clock's start (its last launch time).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The router starts the page from the host activity, and the test reads it back as the
        // host's next started intent.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "activator_device_guide", extras))
        ShadowLooper.idleMainLooper()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ActivatorResetActivity::class.java.name, started.component?.className)
        // The started intent, extras included, is handed to the built page.
        val page = Robolectric.buildActivity(ActivatorResetActivity::class.java, started).setup().get()
        val host = page.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // With these extras the navigation graph is expected to stand at
        // fragment_confirm_protocol.
        assertEquals(R.id.fragment_confirm_protocol, host.navController.currentDestination?.id)
        // Fetched from the page as its owner, the provider returns the instance the page already
        // created.
        assertEquals(ConfigModeEnum.EZ.type, ViewModelProvider(page)[ActivatorResetViewModel::class.java].linkmode)
    }
}
