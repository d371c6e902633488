/*
 * Calls the scene condition service and the scene device service directly on a set-up
 * ComponentActivity. The test reads the next intent the activity started to check the target page
 * and one extra. The weather detail call must carry its type string, and the device chooser call
 * must carry the scene type as an int extra.
 */
package com.calverex.smart.scene.condition.service

import androidx.activity.ComponentActivity
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity
import com.calverex.smart.scene.device.choose.DeviceChooseActivity
import com.calverex.smart.scene.device.service.SceneDeviceServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The condition and device services open their pages through the default routers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneRouterServicesTest {
    /**
     * JUnit creates a new test instance for every test method, so each test gets its own activity
     * and its own intent queue.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun conditionServiceOpensTheWeatherDetail() {
        // Apart from the type string, the arguments 2, null and 1 are passed as given, and their
        // extras are not checked.
        SceneConditionServiceImpl().launchWeatherDetailActivity(activity, "temp", 2, null, 1)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WeatherDetailActivity::class.java.name, intent.component?.className)
        assertEquals("temp", intent.getStringExtra("extra_weather_type"))
    }

    @Test
    fun deviceServiceOpensTheDeviceChooser() {
        SceneDeviceServiceImpl().launchDeviceChooseActivity(activity, sceneType = 3)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DeviceChooseActivity::class.java.name, intent.component?.className)
        // The default of -1 makes a missing extra fail the check instead of passing as 0.
        assertEquals(3, intent.getIntExtra("extra_condition_type", -1))
    }
}
