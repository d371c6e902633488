package com.sytanix.usercenter

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandServer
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
import org.junit.Assert.assertFalse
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
 * delete row asks the server to delete the account, and once it agrees signs out and opens the login guide; its email
 * row leads through the change guide to the code page, and its password row has a code sent to the bound email. */
@RunWith(RobolectricTestRunner::class)
class AccountSafetyTest {
    @Volatile
    private var refuseDelete = true
    private val server = BrandServer({ path -> if (refuseDelete && path == "/api/v1/user/delete") 500 else 200 }) { path ->
        if (path == "/api/v1/user/info/get") """{"id":5,"username":"alice","email":"alice@example.org","phone_number":""}""" else null
    }

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() {
        server.stop()
        SdkUserCenterUtil.logout()
    }

    private fun openAccountSafety(): AccountAndSafeActivity {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingActivity.launch(caller)
        val settings = open(SettingActivity::class.java, shadowOf(caller).nextStartedActivity)
        settings.findViewById<View>(com.sytanix.main.R.id.rlAccountSafe).performClick()
        val safe = open(AccountAndSafeActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        await("email shown") { safe.binding.tvEmail.text.endsWith("@example.org") }
        return safe
    }

    @Test
    fun accountAndSafetyShowTheEmailAndADeleteTheServerTakesSignsOut() {
        val safe = openAccountSafety()

        safe.binding.rlDeleteAccount.performClick()
        val delete = open(DeleteAccountActivity::class.java, shadowOf(safe).nextStartedActivity)
        // the server refuses: nothing else happens
        delete.binding.rlDelete.performClick()
        await("delete asked") { server.sent("/api/v1/user/delete").isNotEmpty() }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(delete.isFinishing)
        assertTrue(server.sent("/api/v1/user/logout").isEmpty())

        refuseDelete = false
        delete.binding.rlDelete.performClick()
        await("signed out and closed") { delete.isFinishing }
        assertEquals(1, server.sent("/api/v1/user/logout").size)
        assertNull(SdkUserCenterUtil.getUser())
        assertEquals(GuideLoginActivity::class.java.name, shadowOf(delete).nextStartedActivity.component!!.className)
    }

    @Test
    fun theEmailRowGuidesToTheCodePageAndThePasswordRowSendsACode() {
        val safe = openAccountSafety()
        safe.binding.rlEmail.performClick()
        val guide = open(GuideChangeAccountActivity::class.java, shadowOf(safe).nextStartedActivity)
        val masked = guide.binding.tvAccount.text.toString()
        assertTrue(masked, masked != "alice@example.org" && masked.endsWith("@example.org"))
        guide.binding.cbEyes.performClick()
        assertEquals("alice@example.org", guide.binding.tvAccount.text.toString())
        guide.binding.btnConfirm.performClick()
        assertEquals(GetVfCodeActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)

        safe.binding.rlModifyPassword.performClick()
        val code = open(GetVfCodeNoInputActivity::class.java, shadowOf(safe).nextStartedActivity)
        code.binding.btnNext.performClick()
        await("code sent") { server.requests().any { it.startsWith("/api/v1/user/email/code/get") } }
        val body = server.requests().single { it.startsWith("/api/v1/user/email/code/get") }
        assertTrue(body, body.contains("\"email\":\"alice@example.org\"") && body.contains("\"type\":\"update_password\""))
        var next: android.content.Intent? = null
        await("code page opened") { next = next ?: shadowOf(code).nextStartedActivity; next != null }
        assertEquals(InputVfCodeActivity::class.java.name, next!!.component!!.className)
    }
}
