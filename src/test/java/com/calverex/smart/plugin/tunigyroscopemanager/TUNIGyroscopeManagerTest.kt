/*
 * A Robolectric test that starts the gyroscope through its plugin and checks which readings reach
 * the page's live-bus channel. The first start runs before any gyroscope sensor exists and is
 * refused. A shadow gyroscope is then added, and readings are sent before onGyroscopeChange,
 * between on and off, and after offGyroscopeChange. Only the middle reading is heard.
 */
package com.calverex.smart.plugin.tunigyroscopemanager

import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.startPastConsent
import android.app.Activity
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import androidx.lifecycle.Observer
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunigyroscopemanager.bean.GyroscopeBean
import com.calverex.smart.plugin.tunigyroscopemanager.bean.GyroscopeChangeBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** A mini app's page starts the gyroscope through its plugin and hears readings only while it listens. */
@RunWith(RobolectricTestRunner::class)
class TUNIGyroscopeManagerTest {
    private val replies = ArrayList<ThingPluginResult<Any>>()
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }

    @Test
    fun readingsReachThePageOnlyWhileItListensAndAPhoneWithoutAGyroscopeRefusesTheStart() {
        val app = startPastConsent()
        // Each call builds a new activity-backed page, so the refused start and the later calls
        // use different contexts with the same name.
        fun page() = miniAppPage("page-1", Robolectric.buildActivity(Activity::class.java).setup().get())
        val start = GyroscopeBean().apply { interval = "game" }
        // No gyroscope yet: the start is refused.
        TUNIApiManagerV2().callAsync(page(), "TUNIGyroscopeManager", "startGyroscope", start, reply, reply)

        // The shadow SensorManager lets the test add a sensor and push readings to whatever
        // listeners the plugin has registered.
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        val gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE)
        sensors.addSensor(gyroscope)
        val page = page()
        val readings = ArrayList<List<Float>>()
        ThingLiveBus.with(TUNIEventBus.channelName(page)).observeForever(Observer<Any?> {
            val event = it as TUNIEvent<*>
            val data = event.data as GyroscopeChangeBean
            if (event.eventName == "TUNIGyroscopeManager.gyroscopeChange") readings += listOf(data.x, data.y, data.z)
        })
        fun turn(x: Float) {
            // After the reading is delivered, the looper is idled so any event the plugin posts to
            // the main thread reaches the channel before the next step.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyroscope, floatArrayOf(x, 0.5f, -1f)).build())
            shadowOf(Looper.getMainLooper()).idle()
        }
        val manager = TUNIApiManagerV2()
        manager.callAsync(page, "TUNIGyroscopeManager", "startGyroscope", start, reply, reply)
        // Sent after the start but before onGyroscopeChange, so the page does not hear it.
        turn(1f)
        manager.callAsync(page, "TUNIGyroscopeManager", "onGyroscopeChange", null, reply, reply)
        turn(2f)
        manager.callAsync(page, "TUNIGyroscopeManager", "offGyroscopeChange", null, reply, reply)
        // Sent after offGyroscopeChange, so this reading is also not heard.
        turn(3f)

        // Four replies: the refused first start, then the start, on and off calls, all with code
        // 0.
        assertEquals(listOf(TUNIPluginError.BASEKIT_SENSORS_INIT_ERROR.code, 0, 0, 0), replies.map { it.errorCode })
        // Only x changes between readings, so the single heard reading, x = 2, shows which window
        // delivered.
        assertEquals(listOf(listOf(2f, 0.5f, -1f)), readings)
    }
}
