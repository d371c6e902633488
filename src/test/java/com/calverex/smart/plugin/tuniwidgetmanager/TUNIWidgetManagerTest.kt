package com.calverex.smart.plugin.tuniwidgetmanager

import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.startPastConsent
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniwidgetmanager.bean.MiniWidgetRemoveBean
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidgetCallback
import com.zenlanex.smart.gzlminiapp.widget.sdk.GZLMiniWidgetDeployBuilder
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetVersionType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        widgets.dpcCallback = object : IGZLMiniWidgetCallback {
            override fun onResize() {}
            override fun onRemove(type: Int) { removed += type }
        }
        val deploy = GZLMiniWidgetDeployBuilder().apply {
            host = ""; versionType = GodzillaMiniWidgetVersionType.VERSION_RELEASE; style = GodzillaMiniWidgetStyle.MIDDLE
        }.setMiniProgramId("widget-app").setPath("widget/index").build()
        widgets.addDeploy(deploy)
        deploy.context = app
        val card = deploy.getApiChannel()!!.context
        val replies = ArrayList<ThingPluginResult<Any>>()
        val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }

        for (mode in listOf("FOREVER", "ONCE", "forever")) {
            TUNIApiManagerV2().callAsync(card, "TUNIWidgetManager", "widgetRemove", MiniWidgetRemoveBean().apply { this.mode = mode }, reply, reply)
        }

        assertEquals(listOf(0, 0, TUNIPluginError.INCORRECT_PARAM.code), replies.map { it.errorCode })
        assertEquals(listOf(1, 0), removed)
    }
}
