/*
 * Drives the phone Bluetooth plugin from a mini-app page on a Robolectric activity, by sending
 * ACTION_STATE_CHANGED broadcasts with given adapter states and idling the main looper after each
 * one. Events for the page arrive on its own ThingLiveBus channel. The observer keeps only
 * bluetoothAdapterStateChange events and records their available flag. While the page listens,
 * STATE_ON and STATE_OFF should each yield one event and STATE_TURNING_OFF none; the STATE_ON sent
 * after offBluetoothAdapterStateChange should yield nothing.
 */
package com.calverex.smart.plugin.tuniphonebluetoothmanager

import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.startPastConsent
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Observer
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tuniphonebluetoothmanager.bean.BlueToothStateBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A mini app's page hears the phone's Bluetooth turned on and off through the phone Bluetooth plugin until it stops listening. */
@RunWith(RobolectricTestRunner::class)
class TUNIPhoneBluetoothManagerTest {
    private val replies = ArrayList<ThingPluginResult<Any>>()
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }

    @Test
    fun aPageHearsTheAdapterTurnedOnAndOffButNotItsTransitionsNorAnythingAfterItStops() {
        val app = startPastConsent()
        // The page's host hands it its environment, as the mini-app context manager does.
        val page = miniAppPage("page-1", Robolectric.buildActivity(Activity::class.java).setup().get())
        val events = ArrayList<Boolean>()
        ThingLiveBus.with(TUNIEventBus.channelName(page)).observeForever(Observer<Any?> {
            val event = it as TUNIEvent<*>
            // Other events on the channel are ignored, so only adapter changes are counted.
            if (event.eventName == "TUNIPhoneBluetoothManager.bluetoothAdapterStateChange") events += (event.data as BlueToothStateBean).available
        })
        // Idling delivers the broadcast to registered receivers, and delivers any event they post,
        // before the next state is sent.
        fun adapter(state: Int) {
            app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))
            shadowOf(Looper.getMainLooper()).idle()
        }
        val manager = TUNIApiManagerV2()

        manager.callAsync(page, "TUNIPhoneBluetoothManager", "onBluetoothAdapterStateChange", null, reply, reply)
        adapter(BluetoothAdapter.STATE_ON)
        // TURNING_OFF is a transition and must add no event.
        adapter(BluetoothAdapter.STATE_TURNING_OFF)
        adapter(BluetoothAdapter.STATE_OFF)
        manager.callAsync(page, "TUNIPhoneBluetoothManager", "offBluetoothAdapterStateChange", null, reply, reply)
        // This is sent after listening stopped, so it must add nothing to events.
        adapter(BluetoothAdapter.STATE_ON)

        assertEquals(listOf(0, 0), replies.map { it.errorCode })
        assertEquals(listOf(true, false), events)
    }
}
