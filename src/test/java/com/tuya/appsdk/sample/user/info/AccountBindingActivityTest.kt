/*
 * Exercises AccountBindingActivity in two modes against the SDK's user instance. In change mode
 * (account_change_mode true) the new-account fields stay hidden until the current password checks
 * out. In the email-setting mode built by createIntent, sending a code first checks whether the
 * address belongs to another account, and confirming binds it. The test relies on the account
 * registered last being the one the page acts on, as the final login shows. The second test
 * follows the bound address to UserInfoActivity's masked display and to a fresh email login, and
 * logout removes the user after each test.
 */
package com.tuya.appsdk.sample.user.info

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountBindingActivityTest {
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun changingTheEmailFirstChecksTheCurrentPassword() {
        // The callbacks ignore the outcome. The next lines rely on the registration having taken
        // effect by the time this call returns.
        ThingHomeSdk.getUserInstance().registerWithUserName("me@mail.example", "", "1", "", "Secret123", object : IRegisterCallback {
            override fun onSuccess(user: User?) = Unit
            override fun onError(code: String?, error: String?) = Unit
        })
        val intent = Intent().putExtra("account_change_mode", true).putExtra("account_type", "email")
        val activity = Robolectric.buildActivity(AccountBindingActivity::class.java, intent).setup().get()
        // Before any check, only the password step is shown.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.newAccountGroup).visibility)

        activity.findViewById<EditText>(R.id.etCurrentPassword).setText("Wrong1234")
        activity.findViewById<View>(R.id.btnVerifyIdentity).performClick()
        // A wrong password sets an error on the field's TextInputLayout and keeps the new-account
        // group hidden.
        assertNotNull(activity.findViewById<TextInputLayout>(R.id.tilCurrentPassword).error)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.newAccountGroup).visibility)

        activity.findViewById<EditText>(R.id.etCurrentPassword).setText("Secret123")
        activity.findViewById<View>(R.id.btnVerifyIdentity).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.newAccountGroup).visibility)
        // A correct password swaps the groups: the new-account fields appear and the password step
        // is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.passwordVerificationGroup).visibility)
    }

    @Test
    fun bindingAnEmailRefusesOneInUseThenShowsTheBoundOneWhichLogsIn() {
        fun register(account: String) = ThingHomeSdk.getUserInstance().registerWithUserName(account, "", "1", "", "Secret123", object : IRegisterCallback {
            override fun onSuccess(user: User?) = Unit
            override fun onError(code: String?, error: String?) = Unit
        })
        register("other@mail.example")
        register("binder@mail.example")
        val page = Robolectric.buildActivity(AccountBindingActivity::class.java, AccountBindingActivity.createIntent(
            RuntimeEnvironment.getApplication(), AccountBindingActivity.SETTING_EMAIL)).setup().get()
        // Another account's address gets no code.
        page.findViewById<EditText>(R.id.etNewAccount).setText("other@mail.example")
        page.findViewById<View>(R.id.btnBindingCode).performClick()
        assertEquals("the address is used by another account", ShadowToast.getTextOfLatestToast())

        page.findViewById<EditText>(R.id.etNewAccount).setText("work@mail.example")
        page.findViewById<View>(R.id.btnBindingCode).performClick()
        // The sent code holds the send button for its resend countdown.
        assertFalse(page.findViewById<View>(R.id.btnBindingCode).isEnabled)
        // The code 123456 is entered and confirmed; the bound-email toast shows it was accepted.
        page.findViewById<EditText>(R.id.etBindingCode).setText("123456")
        page.findViewById<View>(R.id.btnConfirmBinding).performClick()
        assertEquals(page.getString(R.string.account_email_bound), ShadowToast.getTextOfLatestToast())
        val account = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        assertEquals("wo***@mail.example", account.findViewById<TextView>(R.id.tvAccountEmail).text.toString())

        // Signed out, the account signs in with the bound address and its password.
        ThingHomeSdk.getUserInstance().removeUser()
        var signedIn: User? = null
        ThingHomeSdk.getUserInstance().loginWithEmail("1", "work@mail.example", "Secret123", object : ILoginCallback {
            override fun onSuccess(user: User?) { signedIn = user }
            override fun onError(code: String?, error: String?) = Unit
        })
        // Logging in with the bound address returns the original username with the email set to
        // the new address. So binding adds an email to the account without changing its username.
        assertEquals("binder@mail.example" to "work@mail.example", signedIn?.username to signedIn?.email)
    }
}
