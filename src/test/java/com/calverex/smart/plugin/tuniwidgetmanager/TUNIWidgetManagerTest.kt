/*
 * Checks the widget manager through a widget's own API channel. widgetRemove tells the widget's
 * host callback 1 for FOREVER and 0 for ONCE; a mode written in the wrong case is refused with
 * INCORRECT_PARAM and reaches the host not at all. A second test binds the channel to the same
 * page twice and then sends one event, which the page must receive once. Each test builds its
 * deploy with its own mini program id and sets the deploy's context before taking its API channel.
 */
package com.calverex.smart.plugin.tuniwidgetmanager

import android.os.Looper
import com.alibaba.fastjson.JSONObject
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniwidgetmanager.bean.MiniWidgetRemoveBean
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidgetCallback
import com.zenlanex.smart.gzlminiapp.widget.api.IMiniWidgetJsBridge
import com.zenlanex.smart.gzlminiapp.widget.sdk.GZLMiniWidgetDeployBuilder
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetVersionType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A home widget's page asks, through its own API channel, to be removed once or for good: the
 * widget's host hears which; a mode it doesn't know is refused and removes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIWidgetManagerTest {
    @Test
    fun aWidgetRemovesItselfOnceOrForGoodThroughItsHostAndAnUnknownModeIsRefused() {
        val app = startPastConsent()
        val removed = ArrayList<Int>()
        val widgets = GodzillaMiniWidget.Builder(app)
        // The host callback records each remove type it receives, in order.
        widgets.dpcCallback = object : IGZLMiniWidgetCallback {
            override fun onResize() {}
            override fun onRemove(type: Int) { removed += type }
        }
        val deploy = GZLMiniWidgetDeployBuilder().apply {
            host = ""; versionType = GodzillaMiniWidgetVersionType.VERSION_RELEASE; style = GodzillaMiniWidgetStyle.MIDDLE
        }.setMiniProgramId("widget-app").setPath("widget/index").build()
        // Adding the deploy to the builder links it to this host callback; a deploy that is not
        // added has no host to tell.
        widgets.addDeploy(deploy)
        deploy.context = app
        // The API channel's context identifies the widget's page for the calls below.
        val card = deploy.getApiChannel()!!.context
        val replies = ArrayList<ThingPluginResult<Any>>()
        val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }

        // The modes are tried in order; the lowercase "forever" is expected to fail, so matching
        // is case-sensitive.
        for (mode in listOf("FOREVER", "ONCE", "forever")) {
            TUNIApiManagerV2().callAsync(card, "TUNIWidgetManager", "widgetRemove", MiniWidgetRemoveBean().apply { this.mode = mode }, reply, reply)
        }

        // The two known modes succeed; the unknown one replies with INCORRECT_PARAM.
        assertEquals(listOf(0, 0, TUNIPluginError.INCORRECT_PARAM.code), replies.map { it.errorCode })
        // FOREVER reaches the host as 1 and ONCE as 0; the refused mode adds nothing.
        assertEquals(listOf(1, 0), removed)
    }

    @Test
    fun aWidgetChannelBoundAgainHandsItsPageEachEventOnce() {
        val app = startPastConsent()
        val deploy = GZLMiniWidgetDeployBuilder().apply {
            host = ""; versionType = GodzillaMiniWidgetVersionType.VERSION_RELEASE; style = GodzillaMiniWidgetStyle.MIDDLE
        }.setMiniProgramId("widget-events").setPath("widget/index").build()
        deploy.context = app
        val channel = deploy.getApiChannel()!!
        val events = ArrayList<String>()
        val page = object : IMiniWidgetJsBridge {
            // Records the event id of each event the page receives.
            override fun sendEventToWebView(code: String?, msg: String?, eventId: String?, method: String?, url: String?) { events += "$eventId" }
            override fun sendToWebView(url: String?, eventName: String?, params: JSONObject?) {}
        }

        // The widget's render binds its channel to the page again, as a second render does.
        channel.bindEventBus(page)
        channel.bindEventBus(page)
        // Idling runs any binding work that was posted before the event is sent.
        shadowOf(Looper.getMainLooper()).idle()
        TUNIEventBus.sendEvent(channel.context, "onTick", "12:00")
        shadowOf(Looper.getMainLooper()).idle()

        // Binding twice must not double delivery: the page gets onTick once.
        assertEquals(listOf("onTick"), events)
    }
}
