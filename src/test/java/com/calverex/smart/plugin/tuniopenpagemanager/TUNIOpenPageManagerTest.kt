package com.calverex.smart.plugin.tuniopenpagemanager

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.panelcaller.PanelCallerServiceImpl
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.plugin.miniAppPage
import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelMessageParams
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelParams
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventEmitChannelParams
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventOffChannelParams
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelParams
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.UiInfo
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A mini app page asks the open-page plugin for a device's panel, or talks to other pages on an event channel. */
@RunWith(RobolectricTestRunner::class)
class TUNIOpenPageManagerTest {
    private val devId = "desk-lamp-${System.nanoTime()}"
    private val caller = PanelCallerServiceImpl()
    private val manager = TUNIApiManagerV2()
    private val replies = ArrayList<ThingPluginResult<Any>>()
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val page = miniAppPage("mini-open", host).apply { setOrigin(host) }

    @After
    fun tearDown() {
        caller.onDestroy()
        leaveHomeOf(devId)
    }

    private fun call(method: String, params: Any) {
        manager.callAsync(page, "TUNIOpenPageManager", method, params, reply, reply)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aDeviceOfTheCurrentHomeOpensItsPanelAndAnUnknownDeviceOpensNothing() {
        startPastConsent()
        MicroServiceManager.getInstance().registerService(AbsPanelCallerService::class.java.name, caller)
        currentHomeWith(DeviceBean().apply {
            devId = this@TUNIOpenPageManagerTest.devId; name = "Desk lamp"; setIsOnline(true)
            productBean = ProductBean().apply { uiInfo = UiInfo().apply { type = "RN"; rnFind = true } }
        })

        call("openPanel", PanelParams().apply { deviceId = devId })
        val started = shadowOf(host).nextStartedActivity
        assertEquals(ThingRCTSmartPanelActivity::class.java.name, started.component?.className)
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java, started).setup().get()
        assertEquals("Desk lamp", panel.findViewById<TextView>(R.id.panel_device_name).text.toString())

        call("openPanel", PanelParams().apply { deviceId = "gone" })
        assertNull(shadowOf(host).nextStartedActivity)
        assertEquals(listOf(0, TUNIPluginError.INTERNAL_ERROR.code), replies.map { it.errorCode })
    }

    @Test
    fun aPageHearsItsChannelUntilItUnregistersAndCannotUnregisterTwice() {
        val channel = "lamp-scene-${System.nanoTime()}"
        val heard = ArrayList<EventChannelMessageParams>()
        ThingLiveBus.with(TUNIEventBus.channelName(page)).observeForever(Observer<Any?> {
            heard += (it as TUNIEvent<*>).data as EventChannelMessageParams
        })

        call("registerChannel", EventChannelParams().apply { eventId = "e1"; eventName = channel })
        call("emitChannel", EventEmitChannelParams().apply { eventName = channel; event = "on" })
        call("unRegisterChannel", EventOffChannelParams().apply { eventId = "e1" })
        call("emitChannel", EventEmitChannelParams().apply { eventName = channel; event = "off" })
        call("unRegisterChannel", EventOffChannelParams().apply { eventId = "e1" })

        assertEquals(listOf("e1" to "on"), heard.map { it.eventId to it.event })
        assertEquals(listOf(0, 0, 0, 0, TUNIPluginError.INTERNAL_ERROR.code), replies.map { it.errorCode })
    }
}
