package com.sytanix.usercenter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.basesdk.utils.SdkUserCenterUtil
import com.sytanix.main.ui.activity.SettingActivity
import com.sytanix.open
import com.sytanix.usercenter.ui.activity.AccountAndSafeActivity
import com.sytanix.usercenter.ui.activity.DeleteAccountActivity
import com.sytanix.usercenter.ui.activity.GetVfCodeActivity
import com.sytanix.usercenter.ui.activity.GetVfCodeNoInputActivity
import com.sytanix.usercenter.ui.activity.GuideChangeAccountActivity
import com.sytanix.usercenter.ui.activity.GuideLoginActivity
import com.sytanix.usercenter.ui.activity.InputVfCodeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings' account row opens account and safety with the user's bound email from the brand's server; its
 * delete row has the server delete the account, then signs out and opens the login guide; its email
 * row leads through the change guide to the code page, and its password row has a code sent to the bound email. */
@RunWith(RobolectricTestRunner::class)
class AccountSafetyTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() {
        brand.start()
        // The object signIn returns is given the username "alice", while openAccountSafety waits
        // for the email domain, so the page must show the email rather than this name.
        brand.signIn("alice@example.org").username = "alice"
    }

    @After
    fun tearDown() {
        brand.stop()
        // The local logout runs even when the delete test has already signed out, so a test that
        // fails midway does not leave a user behind.
        SdkUserCenterUtil.logout()
    }

    private fun openAccountSafety(): AccountAndSafeActivity {
        // This activity only serves as a launcher: SettingActivity.launch gets a context, and the
        // settings intent is read back from this caller's shadow.
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingActivity.launch(caller)
        val settings = open(SettingActivity::class.java, shadowOf(caller).nextStartedActivity)
        settings.findViewById<View>(com.sytanix.main.R.id.rlAccountSafe).performClick()
        val safe = open(AccountAndSafeActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // The email comes from the server asynchronously, so the helper polls until the text ends
        // with the domain before it returns the page.
        await("email shown") { safe.binding.tvEmail.text.endsWith("@example.org") }
        return safe
    }

    @Test
    fun accountAndSafetyShowTheEmailAndADeleteTheServerTakesSignsOut() {
        val safe = openAccountSafety()

        safe.binding.rlDeleteAccount.performClick()
        val delete = open(DeleteAccountActivity::class.java, shadowOf(safe).nextStartedActivity)
        delete.binding.rlDelete.performClick()
        // The page finishing is the sign that the delete call returned and sign-out ran; the
        // server and local-user checks come only after it.
        await("signed out and closed") { delete.isFinishing }
        assertNull(brand.server.accounts.find("alice@example.org"))
        assertNull(SdkUserCenterUtil.getUser())
        assertEquals(GuideLoginActivity::class.java.name, shadowOf(delete).nextStartedActivity.component!!.className)
    }

    @Test
    fun theEmailRowGuidesToTheCodePageAndThePasswordRowSendsACode() {
        val safe = openAccountSafety()
        safe.binding.rlEmail.performClick()
        val guide = open(GuideChangeAccountActivity::class.java, shadowOf(safe).nextStartedActivity)
        val masked = guide.binding.tvAccount.text.toString()
        // The assertion message is the shown text, so a failure prints what was shown; it must
        // differ from the full address yet keep the domain.
        assertTrue(masked, masked != "alice@example.org" && masked.endsWith("@example.org"))
        guide.binding.cbEyes.performClick()
        assertEquals("alice@example.org", guide.binding.tvAccount.text.toString())
        guide.binding.btnConfirm.performClick()
        assertEquals(GetVfCodeActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)

        safe.binding.rlModifyPassword.performClick()
        val code = open(GetVfCodeNoInputActivity::class.java, shadowOf(safe).nextStartedActivity)
        code.binding.btnNext.performClick()
        // The console collects what the server prints, and single() in the next line also fails if
        // more than one message was printed.
        await("code sent") { brand.console.isNotEmpty() }
        assertTrue(brand.console.single(), brand.console.single().startsWith("Verification code for alice@example.org (update_password)"))
        var next: android.content.Intent? = null
        // next keeps the first intent once seen, because nextStartedActivity removes it from the
        // queue and a later poll would return null.
        await("code page opened") { next = next ?: shadowOf(code).nextStartedActivity; next != null }
        assertEquals(InputVfCodeActivity::class.java.name, next!!.component!!.className)
    }
}
