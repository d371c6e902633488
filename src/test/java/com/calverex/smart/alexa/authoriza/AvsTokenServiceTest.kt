/*
 * Tests the AvsTokenService instance found through MicroContext's service registry: the browser
 * sign-in hand-off, token storage per device, code exchange, sign-out and the client-info request.
 * The sign-in test follows one URL from getAuthInfoCode into AuthorizeWebViewActivity. It then
 * drives that activity's WebViewClient by hand to see which page starts reach the redirect
 * callback. The token tests save, read and drop tokens by device id and idle the main looper
 * before checking, because the reads answer there. Sign-out is observed in two ways: through the
 * event bus with SignOutWatcher, and through a latch that waits up to 20 seconds for the revoke
 * callback.
 */
package com.calverex.smart.alexa.authoriza

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.calverex.smart.alexa.authoriza.bean.ClientInfoBean
import com.calverex.smart.alexa.authorize.api.AvsTokenService
import com.calverex.smart.alexa.authorize.api.bean.AuthorizeCallBackModel
import com.calverex.smart.alexa.authorize.api.bean.AvsSignOutModel
import com.calverex.smart.alexa.authorize.api.bean.TokenResponse
import com.calverex.smart.alexa.webview.AuthorizeWebViewActivity
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.ThingSdk
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URLEncoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.calverex.smart.alexa", "com.calverex.smart.api", "de.greenrobot.event"])
class AvsTokenServiceTest {
    // Found as the app finds it: by its service type, through the framework's registry.
    private val service: AvsTokenService =
        MicroContext.findServiceByInterface(AvsTokenService::class.java.name)!!

    /**
     * Holds the last token or error. Both stay null when no callback arrives, which is how a
     * missing token is asserted.
     */
    private class Tokens : AvsTokenService.AuthorizationCallBack {
        var token: String? = null
        var error: String? = null
        override fun onSuccess(devId: String, response: TokenResponse) { token = response.access_token }
        override fun onFailure(devId: String, error: String) { this.error = error }
    }

    /**
     * Runs the tasks queued on the main looper; the callbacks below are checked only after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun signInPageOpensAndHandsBackTheRedirectWithItsCode() {
        val app = RuntimeEnvironment.getApplication()
        // The scope JSON names product speaker1 and serial number SN9. The call is expected to
        // store the product id under "product_id" followed by the serial, giving the key
        // product_idSN9.
        val scope = URLEncoder.encode("""{"alexa:all":{"productID":"speaker1","productInstanceAttributes":{"deviceSerialNumber":"SN9"}}}""", "UTF-8")
        val url = "https://signin.example/ap/oa?client_id=cid&response_type=code&redirect_uri=" +
            Uri.encode("https://app.example/back") + "&scope_data=" + scope
        val redirects = mutableListOf<String>()
        service.getAuthInfoCode(app, url, true) { redirects.add(it.url) }

        assertEquals("speaker1", PreferencesUtil.getString("product_idSN9"))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AuthorizeWebViewActivity::class.java.name, started.component!!.className)
        // Builds the page from the intent the service started, so it receives the same extras the
        // app would pass.
        val page = Robolectric.buildActivity(AuthorizeWebViewActivity::class.java, started).setup().get()
        // The WebView is the first child of the thing_browser container.
        val web = page.findViewById<android.view.ViewGroup>(R.id.thing_browser).getChildAt(0) as WebView
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        // The sign-in pages themselves aren't handed back; the redirect carrying a code is.
        val client = shadowOf(web).webViewClient
        // Three page starts are fed in. The sign-in URL and a redirect without a code must not
        // reach the callback; only the one carrying code=abc does.
        client.onPageStarted(web, url, null)
        client.onPageStarted(web, "https://app.example/back?state=1", null)
        client.onPageStarted(web, "https://app.example/back?code=abc&state=1", null)
        assertEquals(listOf("https://app.example/back?code=abc&state=1"), redirects)

        // The service closes the sign-in page itself, and isFinishing shows the activity was
        // finished.
        service.finishWebView()
        assertTrue(page.isFinishing)
    }

    @Test
    fun tokensAreKeptPerDeviceUntilSignedOut() {
        // A token is saved for dev1 only, so reading dev2 must leave its callback without a token.
        service.saveTokens("dev1", TokenResponse().apply { access_token = "at1"; refresh_token = "rt1"; expires_in = 3600 })
        val found = Tokens()
        service.getAuthInfoWithDevId("dev1", found)
        val other = Tokens()
        service.getAuthInfoWithDevId("dev2", other)
        idle()
        assertEquals("at1", found.token)
        assertNull(other.token)

        // A code exchange needs the sign-in service, which isn't rebuilt.
        val exchange = Tokens()
        service.setAuthInfoWidthCode("code", "cid", "secret", "https://app.example/back", "dev3", exchange)
        idle()
        assertEquals(AvsTokenManager.NO_SIGN_IN_SERVICE, exchange.error)

        // Sign-out drops the device's token at once and tells the app; the revoke request goes to
        // the sign-out address, where nothing answers.
        val bus = SignOutWatcher()
        // Registered only around signOut, so the watcher counts just the events posted during that
        // call.
        ThingSdk.getEventBus().register(bus)
        // Counted down by either revoke callback, so awaiting it waits for the revoke answer
        // however it turns out.
        val revoke = CountDownLatch(1)
        var revokeError: String? = null
        service.signOut("dev1", object : AvsTokenService.SignOutCallBack {
            override fun onSuccess(devId: String) = revoke.countDown()
            // A null error is replaced, so revokeError is non-null after any failure.
            override fun onFailure(devId: String, error: String?) { revokeError = error ?: "failed"; revoke.countDown() }
        })
        ThingSdk.getEventBus().unregister(bus)
        // One event already recorded shows the sign-out event was delivered during signOut, before
        // the watcher was unregistered.
        assertEquals(1, bus.events.size)
        val after = Tokens()
        service.getAuthInfoWithDevId("dev1", after)
        idle()
        assertNull(after.token)
        // Waits up to 20 seconds, and failure is the outcome expected because nothing answers at
        // the sign-out address.
        assertTrue(revoke.await(20, TimeUnit.SECONDS))
        assertNotNull(revokeError)
    }

    @Test
    fun clientInfoIsAskedOnlyForADevice() {
        val apis = mutableListOf<String?>()
        val listener = object : Business.ResultListener<ClientInfoBean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ClientInfoBean?, apiName: String?) { apis.add(apiName) }
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ClientInfoBean?, apiName: String?) { apis.add(apiName) }
        }
        // A null device id makes no request, so only the dev1 call reports, under API_CLIENT_INFO,
        // whether it succeeded or failed.
        ClientInfoBusiness().getClientInfo(null, listener)
        ClientInfoBusiness().getClientInfo("dev1", listener)
        idle()
        assertEquals(listOf(ClientInfoBusiness.API_CLIENT_INFO), apis)
    }
}

/** Hears the app's sign-out event as the app's subscribers do. */
class SignOutWatcher {
    val events = mutableListOf<AvsSignOutModel>()
    /**
     * The event bus finds this method by the onEvent name and the AvsSignOutModel parameter type.
     */
    fun onEvent(event: AvsSignOutModel) { events.add(event) }
}
