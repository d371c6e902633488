/*
 * Opens the customer service page with a fixed pack config and a logged-in user, then inspects the
 * web view it hosts. page() registers the tangram service, writes the config, logs the user in and
 * only then builds the activity. The first test checks the host and query parameters of the URL
 * the web view loaded. The second feeds two special links to the web view's client and checks that
 * one starts a web page activity and the other finishes the page.
 */
package com.calverex.smart.personal.customer.service

import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import com.calverex.smart.android.user.bean.Domain
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.jsbridge.base.webview.WebViewActivity
import com.calverex.smart.jsbridge.view.ThingWebview
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.thingtangramapi.TangramApiService
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A sandbox of its own: the AIHelp config is parsed once per class loader.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.personal.customer.service"])
class CustomerServicePageTest {

    private fun page(): Pair<CustomerServiceActivity, ThingWebview> {
        // The service is registered before PackConfig is asked for its service on the next line.
        MicroServiceManager.getInstance().registerService(TangramApiService::class.java.name, TangramApiService())
        // The config gives one web and one API domain for each of the keys default, cn and in; the
        // first test expects the cn web domain for region AY.
        PackConfig.getService().path("oem:config").put("aihelp_config",
            """{"appKey": "key1", "appId": "app1", "entranceId": "e1",
               "webDomain": {"default": "web.example.com", "cn": "web.example.cn", "in": "web.example.in"},
               "apiDomain": {"default": "api.example.com", "cn": "api.example.cn", "in": "api.example.in"}}""")
        // userAlias and nickName come back in the loaded URL as the userId and userName query
        // parameters.
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply {
            userAlias = "ada-1"; nickName = "Ada"; domain = Domain().apply { regionCode = "AY" }
        })
        val page = Robolectric.buildActivity(CustomerServiceActivity::class.java).setup().get()
        // Runs the main-thread work posted during setup; after it, the web view is expected to
        // have loaded its URL.
        shadowOf(Looper.getMainLooper()).idle()
        // The web view is taken as the first child of the browser container and cast, so a
        // different child order there makes this cast fail.
        val web = page.findViewById<FrameLayout>(R.id.thing_browser).getChildAt(0) as ThingWebview
        return page to web
    }

    @Test
    fun thePageLoadsTheRegionsWebDomainWithTheConfigAndTheUser() {
        val (_, web) = page()

        val url = Uri.parse(shadowOf(web).lastLoadedUrl)
        // The user's region AY picks the cn web domain.
        assertEquals("web.example.cn", url.authority)
        assertEquals("key1", url.getQueryParameter("appKey"))
        assertEquals("e1", url.getQueryParameter("entranceId"))
        assertEquals("ada-1", url.getQueryParameter("userId"))
        assertEquals("Ada", url.getQueryParameter("userName"))
        assertEquals("1", url.getQueryParameter("isShowHomeBack"))
    }

    @Test
    fun thePagesOpenLinkOpensAWebPageAndItsCloseLinkClosesThePage() {
        val (page, web) = page()
        val client = shadowOf(web).webViewClient

        // The open link carries the target URL percent-encoded in its url parameter; true means
        // the client handled the link itself, and the decoded value is expected as the "Uri" extra
        // of the started activity.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://web.example.cn/__native_aihelp_open__?url=https%3A%2F%2Fhelp.example.com%2Fa"))
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component?.className)
        assertEquals("https://help.example.com/a", opened.getStringExtra("Uri"))

        // The close link is also handled by the client, and it finishes the page instead of
        // loading anything.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://web.example.cn/__native_aihelp_close__"))
        assertTrue(page.isFinishing)
    }
}
