package com.sytanix.usercenter

import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.basesdk.utils.SdkUserCenterUtil
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.main.ui.activity.MainActivity
import com.sytanix.open
import com.sytanix.usercenter.model.bean.AccountParam
import com.sytanix.usercenter.ui.activity.GetVfCodeActivity
import com.sytanix.usercenter.ui.activity.InputVfCodeActivity
import com.sytanix.usercenter.ui.activity.LoginActivity
import com.sytanix.usercenter.ui.activity.SetPasswordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Registration with the code the brand's server prints (a wrong code refused), and a login by code or password that
 * the server accepts, open the brand's main screen (through the registered IMainService). */
@RunWith(RobolectricTestRunner::class)
class LoginToMainTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() = brand.start()

    @After
    fun tearDown() {
        brand.stop()
        SdkUserCenterUtil.logout()
    }

    private fun login(): LoginActivity {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LoginActivity.launch(caller, AccountParam(1, 3))
        return open(LoginActivity::class.java, shadowOf(caller).nextStartedActivity)
    }

    /** Waits until [page] has started the main screen, taking each activity it started. */
    private fun mainStarted(page: LoginActivity) {
        var started = false
        await("main screen started") {
            // nextStartedActivity removes each intent and generateSequence stops at the first
            // null, so pages started before the main screen are consumed on the way; started
            // latches true, so polls after the queue empties still pass.
            started = started || generateSequence { shadowOf(page).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name }
            started
        }
    }

    /**
     * Only a CommonDialog can match; no dialog or another dialog type gives null, which never
     * equals the message, so the wait keeps polling.
     */
    private fun refused(message: String) =
        await("refused: $message") { (ShadowDialog.getLatestDialog() as? CommonDialog)?.binding?.tvDialogContent?.text?.toString() == message }

    @Test
    fun aRegistrationWithThePrintedCodeOpensTheMainScreen() {
        val login = login()
        login.getBinding().tvRegister.performClick()
        val getCode = open(GetVfCodeActivity::class.java, shadowOf(login).nextStartedActivity)
        getCode.getBinding().cvAccount.findViewById<EditText>(R.id.etAccount).setText("new@example.com")
        // The agreement box is ticked directly; the test needs it ticked before the next button is
        // clicked.
        getCode.getBinding().cbAgree.isChecked = true
        getCode.getBinding().cbNext.getRealBtn().performClick()
        await("code page started") { shadowOf(getCode).peekNextStartedActivity() != null }
        val input = open(InputVfCodeActivity::class.java, shadowOf(getCode).nextStartedActivity)

        val code = brand.lastCode
        // The wrong code is chosen to differ from the real one: "111111", unless the server
        // printed exactly that, in which case "222222".
        input.getBinding().vfcode.et_code.setText(if (code == "111111") "222222" else "111111")
        refused("Wrong verification code")
        // Besides the dialog, a refused code must start no page from the input page.
        assertNull(shadowOf(input).peekNextStartedActivity())
        input.getBinding().vfcode.et_code.setText(code)
        await("password page started") { shadowOf(input).peekNextStartedActivity() != null }
        val password = open(SetPasswordActivity::class.java, shadowOf(input).nextStartedActivity)
        password.getBinding().cvPassword.findViewById<EditText>(R.id.etPassword).setText("secret12")
        password.getBinding().cvRePassword.findViewById<EditText>(R.id.etPassword).setText("secret12")
        password.getBinding().cbNext.getRealBtn().performClick()

        // Unlike mainStarted, this only peeks at the first intent, so the main screen must be the
        // first page the password page starts.
        await("main screen started") { shadowOf(password).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        assertEquals("new@example.com", SdkUserCenterUtil.getUser()!!.email)
        // Registration leaves exactly one account on the server, the new address.
        assertEquals(listOf("new@example.com"), brand.server.accounts.all().map { it.account })
    }

    @Test
    fun aLoginByTheCodeOrThePasswordOpensTheMainScreen() {
        brand.server.accounts.register("a@b.com", "secret12", "1")
        val byCode = login()
        byCode.getBinding().verificationCodeLogin.performClick()
        byCode.getBinding().cvEmail.findViewById<EditText>(R.id.etAccount).setText("a@b.com")
        // The code is requested with the button inside the code field's view, after the address
        // has been entered.
        byCode.getBinding().cvVfCode.findViewById<android.view.View>(R.id.tvGetVfCode).performClick()
        await("code sent") { brand.console.isNotEmpty() }
        byCode.getBinding().cvVfCode.findViewById<EditText>(R.id.etVfCode).setText(brand.lastCode)
        byCode.getBinding().cbAgree.isChecked = true
        byCode.getBinding().cbLogin.getRealBtn().performClick()
        mainStarted(byCode)

        // Signing out between the two logins makes the password login start with no local user.
        SdkUserCenterUtil.logout()
        val byPassword = login()
        byPassword.getBinding().passwordLogin.performClick()
        byPassword.getBinding().cvEmail.findViewById<EditText>(R.id.etAccount).setText("a@b.com")
        byPassword.getBinding().cvPassword.findViewById<EditText>(R.id.etPassword).setText("wrong12")
        byPassword.getBinding().cbAgree.isChecked = true
        byPassword.getBinding().cbLogin.getRealBtn().performClick()
        refused("Wrong account or password")
        // the login button takes one tap a second
        Thread.sleep(1000)
        // Only the password is replaced; the address and the ticked agreement stay from the
        // refused attempt.
        byPassword.getBinding().cvPassword.findViewById<EditText>(R.id.etPassword).setText("secret12")
        byPassword.getBinding().cbLogin.getRealBtn().performClick()
        mainStarted(byPassword)
        // This login is checked by the account field, whereas registration was checked by email.
        assertEquals("a@b.com", SdkUserCenterUtil.getUser()!!.account)
    }
}
