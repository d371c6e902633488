/*
 * Signs in, applies GetSystemPropertyBean so the FAQ address is known, and opens the web page from
 * the settings' FAQ row. It then takes the object registered as the page's JavaScript interface
 * and calls takeNativeAction with JSON commands, each holding a name and a param object. The main
 * looper is idled before each check so the effects of the commands have appeared.
 */
package com.sytanix.webview

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandStandIn
import com.sytanix.basesdk.system.model.GetSystemPropertyBean
import com.sytanix.basesdk.utils.SdkUserCenterUtil
import com.sytanix.main.ui.activity.AboutAppActivity
import com.sytanix.main.ui.activity.SettingActivity
import com.sytanix.open
import com.sytanix.webview.webviewprocess.BaseWebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The FAQ page's script runs the app's web commands: getToken answers the page's callback with the signed-in
 * token, openPage opens the named screen, and an unknown command does nothing. */
@RunWith(RobolectricTestRunner::class)
class WebCommandTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() {
        brand.start()
        brand.signIn()
        // the properties the app fetches at its start name the FAQ page
        GetSystemPropertyBean.Send().apply()
    }

    @After
    fun tearDown() {
        // Clears the access token that the sign-in stored, before the server stops.
        SdkUserCenterUtil.setAccessTokenInfo(null)
        brand.stop()
    }

    @Test
    fun thePageScriptRunsTheAppCommands() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingActivity.launch(caller)
        val settings = open(SettingActivity::class.java, shadowOf(caller).nextStartedActivity)
        settings.findViewById<View>(com.sytanix.main.R.id.rlQuestion).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The web page is started through the application and not the settings activity, so its
        // intent is read from the application's shadow.
        val page = open(WebViewActivity::class.java, app.nextStartedActivity)
        val web = page.findViewById<BaseWebView>(R.id.webview)
        // The interface object is a BaseWebView, so the test calls its command entry directly, as
        // the page's script would.
        val script = shadowOf(web).getJavascriptInterface("sytanix") as BaseWebView

        script.takeNativeAction("""{"name":"getToken","param":{"callback":"onToken"}}""")
        ShadowLooper.idleMainLooper()
        val token = SdkUserCenterUtil.getAccessTokenInfo()!!.access_token
        // The callback named in param is called with a JSON object holding the current access
        // token.
        assertEquals("""onToken({"token":"$token"})""", shadowOf(web).lastEvaluatedJavascript)

        // The unknown command runs first. The next started activity is still AboutAppActivity,
        // which shows that the unknown command started nothing.
        script.takeNativeAction("""{"name":"noSuchCommand","param":{}}""")
        script.takeNativeAction("""{"name":"openPage","param":{"target_class":"${AboutAppActivity::class.java.name}"}}""")
        ShadowLooper.idleMainLooper()
        assertEquals(AboutAppActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }
}
