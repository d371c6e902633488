/*
 * Exercises the orientation plugin against a Robolectric accelerometer added to the shadow
 * SensorManager. orientation() asks for the current orientation and reads the last reply at once,
 * with no looper idle, so that answer must arrive within callAsync. onOrientationChange registers
 * one sensor listener, which tilt feeds. offOrientationChange runs in a finally block, so the
 * listener is removed even when an assertion fails and none is left for later tests.
 */
package com.calverex.smart.plugin.tuniorientationmanager

import android.hardware.Sensor
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.tuniorientationmanager.bean.OrientationResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.SensorBuilder

/**
 * A mini app's page asks the orientation plug-in to follow the phone: the accelerometer's readings
 * turn it portrait or landscape; a phone lying flat tells no direction and keeps the last one.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIOrientationManagerTest {
    @Test
    fun thePhonesTiltSetsThePagesOrientationAndAFlatPhoneKeepsTheLastOne() {
        val app = RuntimeEnvironment.getApplication()
        val sensors = shadowOf(app.getSystemService(android.hardware.SensorManager::class.java))
        val accelerometer = SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build()
        sensors.addSensor(accelerometer)
        val page = miniAppPage("mini-orientation")
        val manager = TUNIApiManagerV2()
        val replies = ArrayList<ThingPluginResult<Any>>()
        val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
        fun orientation(): String {
            manager.callAsync(page, "TUNIOrientationManager", "getDeviceOrientation", null, reply, reply)
            return (replies.last().data as OrientationResponse).orientation
        }
        // Builds one accelerometer event with x, y and z in m/s² and a fresh timestamp, and sends
        // it to every registered listener.
        fun tilt(x: Float, y: Float, z: Float) =
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(x, y, z))
                .setTimestamp(System.nanoTime()).build())

        // Before listening starts no reading has come in, so the answer is "unknown".
        assertEquals("unknown", orientation())
        // Counting listeners first lets the check allow for listeners that others left behind.
        val listening = sensors.listeners.size
        manager.callAsync(page, "TUNIOrientationManager", "onOrientationChange", null, reply, reply)
        try {
            assertEquals(listening + 1, sensors.listeners.size)
            // Gravity of 9.8 along negative x reads as landscape-left.
            tilt(-9.8f, 0f, 0f)
            assertEquals("landscape-left", orientation())
            // Gravity only along z, as for a phone lying flat, gives no direction, so the last
            // orientation stays.
            tilt(0f, 0f, 9.8f)
            assertEquals("landscape-left", orientation())
            // Gravity along positive y reads as portrait.
            tilt(0f, 9.8f, 0f)
            assertEquals("portrait", orientation())
            // Gravity along positive x reads as landscape-right.
            tilt(9.8f, 0f, 0f)
            assertEquals("landscape-right", orientation())
        } finally {
            manager.callAsync(page, "TUNIOrientationManager", "offOrientationChange", null, reply, reply)
        }
        assertEquals(listening, sensors.listeners.size)
        // The expected list has as many zeros as there were replies, so every call, including the
        // off call, must have succeeded.
        assertEquals(List(replies.size) { 0 }, replies.map { it.errorCode })
    }
}
