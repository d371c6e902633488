/*
 * Calls launchDeviceScenesActivity on a plain activity. It checks that the route is reported as
 * consumed and that DeviceScenesActivity starts with the device id under "extra_device_id".
 */
package com.calverex.smart.scene.home.aircraft

import android.app.Activity
import android.app.Application
import com.calverex.smart.scene.home.device.DeviceScenesActivity
import com.calverex.smart.scene.list.plug.api.home.bean.DeviceScenesRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultPlugSceneHomeRouterServiceImplTest {
    @Test
    fun deviceScenesRouteOpensTheDeviceScenesScreenForThatDevice() {
        // A set-up activity to start from; Robolectric records the intents it starts instead of
        // launching them.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val response = DefaultPlugSceneHomeRouterServiceImpl()
            .launchDeviceScenesActivity(activity, DeviceScenesRouter("dev-1", null))

        assertTrue(response.isConsume)
        // The intent the router started, as recorded by the activity's shadow.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DeviceScenesActivity::class.java.name, intent.component?.className)
        assertEquals("dev-1", intent.getStringExtra("extra_device_id"))
    }
}
