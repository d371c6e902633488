/*
 * Checks that a mini app's page, subscribed through the API manager, gets one network report when
 * the system announces the same network twice, and gets no report when a network it never recorded
 * is lost. The page's event-bus channel collects each networkStatusChange event. The shadow
 * ConnectivityManager exposes the system callback that the subscription registers, and the test
 * drives that callback directly. The main looper is idled after each burst so that delayed reports
 * can run. Unsubscribing at the end must leave no system callback registered.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager

import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.startPastConsent
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.lifecycle.Observer
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tuniphonenetworkmanager.bean.StatusChangeCB
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration

/** A mini app's page listens for network changes through the phone network plugin and hears one report per settled change. */
@RunWith(RobolectricTestRunner::class)
class TUNIPhoneNetworkManagerTest {
    /**
     * Collects every result the manager hands back, whether through the success callback or the
     * error callback, in call order.
     */
    private val replies = ArrayList<ThingPluginResult<Any>>()
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }

    @Test
    fun aBurstOfNetworkEventsGivesOneReportAndOnlyTheRecordedNetworksLossCounts() {
        // startPastConsent records privacy consent and initialises the app, so plugins can reach
        // system services.
        val app = startPastConsent()
        // The page's host hands it its environment, as the mini-app context manager does.
        val page = miniAppPage("page-1", Robolectric.buildActivity(Activity::class.java).setup().get())
        val events = ArrayList<StatusChangeCB>()
        // observeForever needs no lifecycle owner, so every event on the page's channel is seen;
        // only network-status events are kept.
        ThingLiveBus.with(TUNIEventBus.channelName(page)).observeForever(Observer<Any?> {
            val event = it as TUNIEvent<*>
            if (event.eventName == "TUNIPhoneNetworkManager.networkStatusChange") events += event.data as StatusChangeCB
        })
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The starting state is connected wifi, so the first report after the burst reads as wifi.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val manager = TUNIApiManagerV2()
        // Idling the main looper for one second lets any report posted with a delay run before the
        // next step.
        fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))

        manager.callAsync(page, "TUNIPhoneNetworkManager", "onNetworkStatusChange", null, reply, reply)
        // single() fails unless the subscription registered exactly one system network callback.
        val callback = connectivity.networkCallbacks.single()
        val wifi = ShadowNetwork.newInstance(1)
        // The same network is announced twice before one settle, and the expected list has only
        // one wifi report.
        callback.onAvailable(wifi)
        callback.onAvailable(wifi)
        settle()
        // Network 2 was never announced as available, so losing it adds no event.
        callback.onLost(ShadowNetwork.newInstance(2))
        settle()
        // Losing the recorded wifi network gives the second and last report, "none" and not
        // connected.
        callback.onLost(wifi)
        settle()
        manager.callAsync(page, "TUNIPhoneNetworkManager", "offNetworkStatusChange", null, reply, reply)

        // Both the subscribe and the unsubscribe call succeed with error code 0.
        assertEquals(listOf(0, 0), replies.map { it.errorCode })
        assertEquals(listOf("wifi" to true, "none" to false), events.map { it.networkType to it.isConnected })
        // With its last listener gone the monitor leaves the system's network callbacks.
        assertEquals(0, connectivity.networkCallbacks.size)
    }
}
