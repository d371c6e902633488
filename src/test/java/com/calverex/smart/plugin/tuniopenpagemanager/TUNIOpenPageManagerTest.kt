/*
 * Checks the open-page plugin's panel, web-link and event-channel methods from a mini-app page
 * whose origin is a Robolectric activity, so started activities are read from that activity's
 * shadow. call sends one method through a chosen TUNIApiManagerV2 and idles the main looper, which
 * lets two pages use separate managers. Replies from both managers go to one list in call order.
 * Ids carry a nanoTime suffix because the bus and home state outlive a test. For the same reason,
 * tearDown removes the observer, both bus channels and the device's home entry.
 */
package com.calverex.smart.plugin.tuniopenpagemanager

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.Observer
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelMessageParams
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelParams
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventEmitChannelParams
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventOffChannelParams
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelParams
import com.calverex.smart.plugin.tuniopenpagemanager.bean.WebViewBean
import com.calverex.smart.jsbridge.base.webview.WebViewActivity
import com.calverex.smart.sdk.bean.DeviceBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A mini app page asks the open-page plugin for a device's panel, or talks to another page on an event channel.
 * (A panel that opens is in TUNIOpenPagePanelTest.)
 */
@RunWith(RobolectricTestRunner::class)
class TUNIOpenPageManagerTest {
    /**
     * nanoTime suffixes keep this run's device and channel apart from any that earlier tests left
     * in shared state.
     */
    private val devId = "desk-lamp-${System.nanoTime()}"
    private val channel = "lamp-scene-${System.nanoTime()}"
    private val replies = ArrayList<ThingPluginResult<Any>>()
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
    private val app = startPastConsent()
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * setOrigin on the host activity is what makes started activities show up in shadowOf(host).
     */
    private val page = miniAppPage("mini-open", host).apply { setOrigin(host) }
    /**
     * This is the bus channel named after the page, where events meant for it arrive.
     */
    private val pageEvents = ThingLiveBus.with(TUNIEventBus.channelName(page))
    private val heard = ArrayList<EventChannelMessageParams>()
    /**
     * Each bus item must be a TUNIEvent carrying EventChannelMessageParams; anything else throws
     * ClassCastException and fails the test.
     */
    private val hear = Observer<Any?> { heard += (it as TUNIEvent<*>).data as EventChannelMessageParams }
    private val pagePlugins = TUNIApiManagerV2()

    @After
    fun tearDown() {
        pageEvents.removeObserver(hear)
        // channels keep their last message for the next observer: drop this test's two
        ThingLiveBus.remove(TUNIEventBus.channelName(page))
        ThingLiveBus.remove(channel)
        // Removes the device that currentHomeWith may have added, so later tests find no leftover
        // home device.
        leaveHomeOf(devId)
    }

    /**
     * The manager is a parameter so that the page and the other page can each call through their
     * own.
     */
    private fun call(plugins: TUNIApiManagerV2, from: TUNIContext, method: String, params: Any) {
        plugins.callAsync(from, "TUNIOpenPageManager", method, params, reply, reply)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aDeviceInNoHomeOfTheUserOpensNoPanel() {
        // The home holds only the desk lamp, and the panel is then asked for a fresh "gone-" id
        // that no home has.
        currentHomeWith(DeviceBean().apply { devId = this@TUNIOpenPageManagerTest.devId; name = "Desk lamp" })

        call(pagePlugins, page, "openPanel", PanelParams().apply { deviceId = "gone-${System.nanoTime()}" })

        // A missing device starts no activity and is answered with INTERNAL_ERROR.
        assertNull(shadowOf(host).nextStartedActivity)
        assertEquals(listOf(TUNIPluginError.INTERNAL_ERROR.code), replies.map { it.errorCode })
    }

    @Test
    fun aWebLinkOpensInTheWebContainerWithItsTitleAndALinkOfAnotherSchemeOpensNothing() {
        call(pagePlugins, page, "openInnerH5", WebViewBean().apply { url = "https://help.example.com/faq"; title = "Help" })
        // The intent is read before the second call because nextStartedActivity takes it off the
        // queue; the later null then speaks only for the ftp link.
        val opened = shadowOf(host).nextStartedActivity
        call(pagePlugins, page, "openInnerH5", WebViewBean().apply { url = "ftp://help.example.com/faq" })

        assertEquals(WebViewActivity::class.java.name, opened.component?.className)
        // The URL and the title travel as the "Uri" and "Title" string extras.
        assertEquals("https://help.example.com/faq" to "Help", opened.getStringExtra("Uri") to opened.getStringExtra("Title"))
        assertNull(shadowOf(host).nextStartedActivity)
        // The https link answers 0, and the ftp link is refused with DEVICEKIT_OPEN_URL_ERROR.
        assertEquals(listOf(0, TUNIPluginError.DEVICEKIT_OPEN_URL_ERROR.code), replies.map { it.errorCode })
    }

    @Test
    fun aPageHearsAnotherPageOnItsChannelUntilItUnregistersAndCannotUnregisterTwice() {
        // The page observes its channel before registering, so the relayed message is heard.
        pageEvents.observeForever(hear)
        // The other page is built on the app rather than on an activity, and it calls through its
        // own manager.
        val other = miniAppPage("mini-remote", app)
        val otherPlugins = TUNIApiManagerV2()

        call(pagePlugins, page, "registerChannel", EventChannelParams().apply { eventId = "e1"; eventName = channel })
        call(otherPlugins, other, "emitChannel", EventEmitChannelParams().apply { eventName = channel; event = "on" })
        call(pagePlugins, page, "unRegisterChannel", EventOffChannelParams().apply { eventId = "e1" })
        call(otherPlugins, other, "emitChannel", EventEmitChannelParams().apply { eventName = channel; event = "off" })
        // The second unregister of "e1" finds nothing to remove and is expected to fail with
        // INTERNAL_ERROR.
        call(pagePlugins, page, "unRegisterChannel", EventOffChannelParams().apply { eventId = "e1" })

        // Only the "on" sent while registered arrives, tagged with the registered eventId; the
        // "off" sent after unregistering is not relayed.
        assertEquals(listOf("e1" to "on"), heard.map { it.eventId to it.event })
        assertEquals(listOf(0, 0, 0, 0, TUNIPluginError.INTERNAL_ERROR.code), replies.map { it.errorCode })
    }
}
