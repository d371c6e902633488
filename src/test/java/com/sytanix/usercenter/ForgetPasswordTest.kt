package com.sytanix.usercenter

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.open
import com.sytanix.usercenter.model.bean.AccountParam
import com.sytanix.usercenter.ui.activity.GetVfCodeActivity
import com.sytanix.usercenter.ui.activity.InputVfCodeActivity
import com.sytanix.usercenter.ui.activity.LoginActivity
import com.sytanix.usercenter.ui.activity.SetPasswordActivity
import com.sytanix.usercenter.ui.activity.VfcodeNotReceivedActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The login page's forgotten password: an emailed code (printed by the brand's server), checked by the server, leads on to a new password; the code page's "not received" link opens its help page. */
@RunWith(RobolectricTestRunner::class)
class ForgetPasswordTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() {
        brand.start()
        brand.server.accounts.register("a@b.com", "secret12", "1")
    }

    @After
    fun tearDown() = brand.stop()

    @Test
    fun anEmailedCodeLeadsToTheNewPasswordPage() {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LoginActivity.launch(caller, AccountParam(1, 4))
        val login = open(LoginActivity::class.java, shadowOf(caller).nextStartedActivity)
        login.getBinding().tvForget.performClick()
        val getCode = open(GetVfCodeActivity::class.java, shadowOf(login).nextStartedActivity)
        getCode.getBinding().cvAccount.findViewById<EditText>(R.id.etAccount).setText("a@b.com")
        // The click goes to the inner real button of the custom button view, not to the wrapper.
        getCode.getBinding().cbNext.getRealBtn().performClick()

        await("code page started") { shadowOf(getCode).peekNextStartedActivity() != null }
        val input = open(InputVfCodeActivity::class.java, shadowOf(getCode).nextStartedActivity)
        assertEquals(View.GONE, input.titleBar.findViewById<View>(R.id.vLine).visibility)
        input.getBinding().tvVfCodeAlert.performClick()
        val notReceived = shadowOf(input).nextStartedActivity
        // The help page is checked by what the intent resolves to through the package manager, so
        // an implicit intent passes too.
        assertEquals(VfcodeNotReceivedActivity::class.java.name, input.packageManager.resolveActivity(notReceived, 0)!!.activityInfo.name)
        // The printed line names both the address and the kind of code, forget_password here.
        assertTrue(brand.console.single(), brand.console.single().contains("a@b.com (forget_password)"))
        // Filling in the code field alone submits it; no button is clicked before waiting for the
        // next page.
        input.getBinding().vfcode.et_code.setText(brand.lastCode)

        await("new password page started") { shadowOf(input).peekNextStartedActivity() != null }
        open(SetPasswordActivity::class.java, shadowOf(input).nextStartedActivity)
    }
}
