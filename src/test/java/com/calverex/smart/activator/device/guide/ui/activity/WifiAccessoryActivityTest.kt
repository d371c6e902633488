/*
 * Opens WifiAccessoryActivity the way callers do, through actionStart from a plain host Activity,
 * and follows the help text's clickable link. The link starts SearchResultActivity on its failure
 * screen for WA mode and finishes the accessory page. Routing is set up first through
 * ThingWrapper, and each launch is read back from the starting activity's shadow.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Application
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.search.result.ui.SearchResultActivity
import com.calverex.smart.activator.search.result.plug.api.enums.SearchResultNavEnum
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The Wi-Fi accessory page the protocol choice and the guide app open for WA pairing (WifiAccessoryActivity.actionStart). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WifiAccessoryActivityTest {

    @Test
    fun theAccessoryPagesHelpLinkOpensTheFailurePageForItsModeAndClosesIt() {
        // Routing must exist before the page routes to the search; both failure listeners are
        // empty.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // A bare Activity serves only as the context actionStart launches from; its shadow records
        // the Intent.
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        WifiAccessoryActivity.actionStart(from, ConfigModeEnum.WA.type)
        // The recorded Intent is replayed to build the page with exactly the extras actionStart
        // put in.
        val page = Robolectric.buildActivity(WifiAccessoryActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()

        val help = page.findViewById<TextView>(R.id.tv_help)
        // The help text must be a Spanned with exactly one ClickableSpan; single() fails if there
        // are none or several.
        val link = (help.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }.single()
        // The span is clicked with the help TextView as its widget, the same call a tap on the
        // link makes.
        link.onClick(help)

        val failure = shadowOf(page).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, failure?.component?.className)
        assertEquals(ConfigModeEnum.WA.type, failure!!.getIntExtra("config_mode", -1))
        // nav_type selects the search page's failure screen; config_mode carries WA through from
        // actionStart.
        assertEquals(SearchResultNavEnum.FAILURE.type, failure.getIntExtra("nav_type", -1))
        assertTrue(page.isFinishing)
    }
}
