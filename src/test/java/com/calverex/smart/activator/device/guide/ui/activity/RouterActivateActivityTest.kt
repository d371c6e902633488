/*
 * Opens RouterActivateActivity with a token and checks that its navigation graph starts at the
 * router-type screen. That screen's loading spinner shows at first and is hidden once 30 seconds
 * of main-looper time pass with no router answering. Back then finishes the activity.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.ui.fragment.router_activate.RouterActivateTypeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouterActivateActivityTest {

    @Test
    fun theRouterPageStartsAtTheTypeScreenStopsItsSpinnerWhenNoRouterAnswersAndClosesOnBack() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RouterActivateActivity::class.java)
            .putExtra("token", "tk1")
        val activity = Robolectric.buildActivity(RouterActivateActivity::class.java, intent).setup().get()
        // The type screen is the primary navigation fragment in the NavHostFragment's child
        // manager.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.fragment_activate_router_type, host.navController.currentDestination?.id)
        val type = host.childFragmentManager.primaryNavigationFragment as RouterActivateTypeFragment
        assertEquals(View.VISIBLE, type.binding.ivLoading.visibility)

        // Advancing the main looper's clock by 30 s runs any delayed work due by then. Nothing in
        // the test answers as a router, so the wait ends with the spinner gone.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        assertEquals(View.GONE, type.binding.ivLoading.visibility)

        // Back from the start destination has nothing to pop, so the activity finishes.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
