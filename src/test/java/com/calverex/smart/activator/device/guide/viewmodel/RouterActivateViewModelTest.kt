/*
 * Builds RouterActivateViewModel directly on the application of a bare Robolectric activity and
 * checks two error paths. In the first, a router search's error reaches errorInfoFlow; in the
 * second, a connect check shows the router network error toast.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import android.app.Activity
import android.app.Application
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.sytanix.R
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouterActivateViewModelTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val vm = RouterActivateViewModel(activity.application)

    @Test
    fun aRouterSearchThatFindsNoneReportsItsError() {
        val errors = mutableListOf<String?>()
        // Collection starts before the search, so an error emitted during it is caught.
        vm.viewModelScope.launch { vm.errorInfoFlow.collect { errors += it } }
        vm.getConnectTypeList(activity)
        // Moves the main looper clock 30 seconds ahead, running every task due in that span.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        // Comparing with a one-item list also checks that exactly one error came.
        assertEquals(listOf("no router answered"), errors)
    }

    @Test
    fun aConfigTheRouterRefusesShowsTheNetworkError() {
        vm.checkConnectInfoAvailable(activity)
        val tip = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_widget_thing_simple_toast_tip)
        assertEquals(activity.getString(R.string.thing_activator_router_network_error), tip.text.toString())
    }
}
