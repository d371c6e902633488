/*
 * Signs in, applies GetSystemPropertyBean so the FAQ address is set, and opens the web page from
 * the settings' FAQ row, reading its intent from the application's shadow. It checks that the
 * loaded URL starts with the server's address, the FAQ path and a language query. It then drives
 * the page's WebViewClient by hand: an error for the main frame, followed by the page finishing,
 * hides the refresh layout.
 */
package com.sytanix.webview

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandStandIn
import com.sytanix.basesdk.system.model.GetSystemPropertyBean
import com.sytanix.main.ui.activity.SettingActivity
import com.sytanix.open
import com.sytanix.webview.webviewprocess.BaseWebView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings' FAQ row opens the web page screen (through the registered WebViewService) on the brand's FAQ
 * address; a page that fails to load is covered by the error page,. */
@RunWith(RobolectricTestRunner::class)
class WebViewPageTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() {
        brand.start()
        brand.signIn()
        // the properties the app fetches at its start name the FAQ page
        GetSystemPropertyBean.Send().apply()
    }

    @After
    fun tearDown() = brand.stop()

    @Test
    fun theFaqRowOpensTheWebPageAndAFailedLoadShowsTheErrorPage() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingActivity.launch(caller)
        val settings = open(SettingActivity::class.java, shadowOf(caller).nextStartedActivity)
        settings.findViewById<View>(com.sytanix.main.R.id.rlQuestion).performClick()
        val page = open(WebViewActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        val web = page.findViewById<BaseWebView>(R.id.webview)
        // The loaded URL is passed as the failure message, so a mismatch shows what was actually
        // loaded.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith(brand.server.address + "/pages/faq.html?language="))
        val refresh = page.findViewById<SmartRefreshLayout>(R.id.smartrefreshlayout)
        // Before any error, the refresh layout is visible.
        assertEquals(View.VISIBLE, refresh.visibility)

        val client = shadowOf(web).webViewClient
        // Robolectric loads no page, so the client's callbacks are called directly with the last
        // URL, and the error comes before onPageFinished as it does when a real load fails.
        client.onReceivedError(web, mainFrame(shadowOf(web).lastLoadedUrl), null)
        client.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        assertEquals(View.GONE, refresh.visibility)
    }

    /**
     * A request for the given URL, marked as the main frame and as neither a redirect nor a
     * gesture, to pass to onReceivedError.
     */
    private fun mainFrame(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
