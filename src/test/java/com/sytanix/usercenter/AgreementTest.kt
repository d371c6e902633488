package com.sytanix.usercenter

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandStandIn
import com.sytanix.basesdk.system.model.GetSystemPropertyBean
import com.sytanix.open
import com.sytanix.usercenter.model.bean.AccountParam
import com.sytanix.usercenter.ui.activity.AgreementActivity
import com.sytanix.usercenter.ui.activity.LoginActivity
import com.sytanix.webview.WebViewActivity
import com.sytanix.webview.WebViewConst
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

/** The login page's agreement links open the privacy policy and the user agreement, by the addresses of the system property the app fetched. */
@RunWith(RobolectricTestRunner::class)
class AgreementTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() {
        brand.start()
        GetSystemPropertyBean.Send().apply()
    }

    @After
    fun tearDown() = brand.stop()

    /** Opens the agreement page from [intent] and gives the address of the web page it hands on to. */
    private fun shown(intent: Intent): String {
        val page = open(AgreementActivity::class.java, intent)
        assertTrue(page.isFinishing)
        val web = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        return web.getStringExtra(WebViewConst.WEBVIEW_ACTIVITY_URL)!!
    }

    @Test
    fun theLoginPagesLinksOpenThePrivacyPolicyAndTheUserAgreement() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LoginActivity.launch(caller, AccountParam(1, 4))
        val login = open(LoginActivity::class.java, shadowOf(caller).nextStartedActivity)
        val text = login.findViewById<TextView>(R.id.tvAgreeText)
        val links = (text.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        assertEquals(2, links.size)

        links[0].onClick(text)
        assertEquals(brand.server.address + "/pages/privacy_policy.html", shown(shadowOf(login).nextStartedActivity))
        links[1].onClick(text)
        assertEquals(brand.server.address + "/pages/user_agreement.html", shown(shadowOf(login).nextStartedActivity))
        // a start without the link's kind falls back to the user agreement
        assertEquals(brand.server.address + "/pages/user_agreement.html", shown(Intent(login, AgreementActivity::class.java)))
    }
}
