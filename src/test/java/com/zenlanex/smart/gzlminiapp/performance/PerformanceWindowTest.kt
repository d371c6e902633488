/*
 * Checks that the performance window service starts only while the debug flag in the performance
 * data store is true. The app goes to MicroContext first so the store can be obtained. The flag is
 * then written false and true in turn, and after each show call the shadow application's
 * started-service queue shows whether an intent went out.
 */
package com.zenlanex.smart.gzlminiapp.performance

import com.calverex.smart.api.MicroContext
import com.zenlanex.smart.gzlminiapp.performance.utils.PerformanceDataUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PerformanceWindowTest {

    @Test
    fun windowOpensOnlyWhilePerformanceDebugIsOn() {
        val app = RuntimeEnvironment.getApplication()
        MicroContext.setApplication(app)
        val store = PerformanceDataUtil.getInstance()!!.mmkvManager!!
        store.set("mini_app_performance_debug_on_", false)
        PerformanceWindowManager.show(app, "fps 60", mapOf("page" to "home"))
        // nextStartedService takes from the queue, so null here means the first show call started
        // nothing.
        assertNull(shadowOf(app).nextStartedService)

        store.set("mini_app_performance_debug_on_", true)
        PerformanceWindowManager.show(app, "fps 60", mapOf("page" to "home"))
        val started = shadowOf(app).nextStartedService
        assertEquals(WebPerformanceWindowService::class.java.name, started.component!!.className)
        assertEquals("fps 60", started.getStringExtra("PERFORMANCE_DATA"))
    }
}
