/*
 * Feeds RSSI readings for one device into the BeaconTriggerHandlerManager singleton and records
 * exits through a registered ExitCallback. Notifications posted to the system NotificationManager
 * are counted with Robolectric's shadow. A plain Application is configured so that no app-level
 * start-up runs under the test.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.BeaconTriggerHandlerManager
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.ExitCallback
import com.calverex.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeaconTriggerHandlerManagerTest {

    @Test
    fun threeFarReadingsInARowLeaveTheFenceOnceAndNotify() {
        // INSTANCE is shared by all tests in the process, so the test resets the send state for
        // "b1" before feeding readings and removes its listener at the end.
        val manager = BeaconTriggerHandlerManager.INSTANCE
        val exits = ArrayList<String>()
        val listener = ExitCallback { exits += it }
        manager.registerExitListener(listener)
        val lamp = DeviceBean().apply { devId = "b1"; name = "Lamp"; schemaMap = HashMap() }
        manager.resetSendState("b1")
        // -72 lies within the default -70 +/- 5 band and resets nothing; the counting starts at
        // the second far reading.
        for (rssi in listOf(-70, -80, -72, -80, -80, -80)) manager.receiveBeaconSignal(lamp, rssi)
        assertEquals(emptyList<String>(), exits)
        manager.receiveBeaconSignal(lamp, -80)
        // After two more far readings, the exit has fired exactly once.
        manager.receiveBeaconSignal(lamp, -90)
        // The message is built from the device's name, "Lamp".
        assertEquals(listOf("Lamp has left the beacon fence"), exits)
        val notifications = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Exactly one notification was posted for the single exit.
        assertEquals(1, shadowOf(notifications).allNotifications.size)
        manager.unRegisterExitListener(listener)
    }
}
