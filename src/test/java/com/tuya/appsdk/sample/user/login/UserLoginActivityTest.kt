/*
 * Walks the sign-in screens as a user would: from the start screen to login, from login to
 * password reset, and from login to registration, all against the SDK's user store. Each test
 * begins with startPastConsent. The screens are then built from the intents Robolectric records,
 * so extras pass along as in the app. SDK answers are read only after the main looper is idled
 * following each submit. Checks that refuse input on the screen itself are read without idling.
 */
package com.tuya.appsdk.sample.user.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.plugin.startPastConsent
import com.sytanix.R
import com.tuya.appsdk.sample.main.MainSampleListActivity
import com.tuya.appsdk.sample.user.main.UserFuncActivity
import com.tuya.appsdk.sample.user.register.UserRegisterActivity
import com.tuya.appsdk.sample.user.resetPassword.UserResetPasswordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserLoginActivityTest {
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun startsLoginRefusesAnUnconsentedOrWrongTryThenOpensTheHomeScreen() {
        // startPastConsent returns the application, which is used below for its launch intent and
        // strings.
        val app = startPastConsent()
        // An account registered earlier, then signed out.
        ThingHomeSdk.getUserInstance().registerWithUserName("login@mail.example", "", "1", "", "Secret123", object : IRegisterCallback {
            override fun onSuccess(user: User?) = Unit
            override fun onError(code: String?, error: String?) = Unit
        })
        // Removing the user leaves the account registered but nobody signed in, as for a returning
        // user.
        ThingHomeSdk.getUserInstance().removeUser()

        // The package's launch intent gives the start screen the same intent the launcher would
        // send.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val start = Robolectric.buildActivity(UserFuncActivity::class.java, launch).setup().get()
        start.findViewById<View>(R.id.btnLogin)!!.performClick()
        val toLogin = shadowOf(start).nextStartedActivity
        assertEquals(UserLoginActivity::class.java.name, toLogin.component?.className)
        // The login screen is built from the intent the start screen sent.
        val login = Robolectric.buildActivity(UserLoginActivity::class.java, toLogin).setup().get()

        login.findViewById<EditText>(R.id.etAccount)!!.setText("login@mail.example")
        login.findViewById<EditText>(R.id.etPassword)!!.setText("Secret123")
        // The terms box starts unticked and stops the login.
        login.findViewById<View>(R.id.btnLogin)!!.performClick()
        assertEquals(app.getString(R.string.auth_agreement_required), ShadowToast.getTextOfLatestToast())
        // No screen was started, so the unticked box stopped the login on the screen.
        assertNull(shadowOf(login).nextStartedActivity)

        login.findViewById<CheckBox>(R.id.cbConsent)!!.isChecked = true
        login.findViewById<EditText>(R.id.etPassword)!!.setText("Wrong1234")
        login.findViewById<View>(R.id.btnLogin)!!.performClick()
        // The SDK's answer is delivered on the main looper, so the looper is idled before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("account or password is wrong", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(ThingHomeSdk.getUserInstance().isLogin)
        // After a refused try the button is enabled again, so the user can retry.
        assertTrue(login.findViewById<View>(R.id.btnLogin)!!.isEnabled)

        login.findViewById<EditText>(R.id.etPassword)!!.setText("Secret123")
        login.findViewById<View>(R.id.btnLogin)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val home = shadowOf(login).nextStartedActivity
        assertEquals(MainSampleListActivity::class.java.name, home.component?.className)
        // FLAG_ACTIVITY_CLEAR_TASK drops the sign-in screens from the task, so Back from the home
        // screen does not return to them.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("login@mail.example", ThingHomeSdk.getUserInstance().user?.email)
    }

    @Test
    fun forgotOpensTheResetWhichRefusesAPhoneOutsideChinaAndAnUnknownAccountThenResetsAndSignsIn() {
        startPastConsent()
        // An account registered earlier, then signed out.
        ThingHomeSdk.getUserInstance().registerWithUserName("reset@mail.example", "", "1", "", "OldSecret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) = Unit
            override fun onError(code: String?, error: String?) = Unit
        })
        ThingHomeSdk.getUserInstance().removeUser()
        // extra_account carries the login screen's account on to the reset screen.
        val login = Robolectric.buildActivity(UserLoginActivity::class.java, Intent().putExtra("extra_account", "reset@mail.example")).setup().get()
        login.findViewById<View>(R.id.btnForget)!!.performClick()
        val toReset = shadowOf(login).nextStartedActivity
        assertEquals(UserResetPasswordActivity::class.java.name, toReset.component?.className)
        val reset = Robolectric.buildActivity(UserResetPasswordActivity::class.java, toReset).setup().get()
        // The login screen's account comes along.
        assertEquals("reset@mail.example", reset.findViewById<EditText>(R.id.etAccount)!!.text.toString())

        // A phone number outside the China region is refused before any request.
        reset.findViewById<EditText>(R.id.etAccount)!!.setText("5551234567")
        reset.findViewById<EditText>(R.id.etCode)!!.setText("123456")
        reset.findViewById<EditText>(R.id.etPassword)!!.setText("NewSecret1")
        reset.findViewById<View>(R.id.btnReset)!!.performClick()
        // No idle is needed here, because the number is refused on the screen before any request.
        assertEquals(reset.getString(R.string.account_phone_region_unsupported), ShadowToast.getTextOfLatestToast())

        // An account no one registered gets no code.
        reset.findViewById<EditText>(R.id.etAccount)!!.setText("nobody@mail.example")
        reset.findViewById<View>(R.id.btnCode)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("account not registered", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(reset).nextStartedActivity)

        // The registered one: its code is taken as given, the password reset, and the account signed in with it.
        reset.findViewById<EditText>(R.id.etAccount)!!.setText("reset@mail.example")
        // The code 123456 and the password NewSecret1 typed earlier are still in their fields, so
        // this tap submits a full reset.
        reset.findViewById<View>(R.id.btnReset)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainSampleListActivity::class.java.name, shadowOf(reset).nextStartedActivity.component?.className)
        // The reset also signs in with the new password, so the current user's email is the reset
        // account.
        assertEquals("reset@mail.example", ThingHomeSdk.getUserInstance().user?.email)
    }

    @Test
    fun registerFromLoginRefusesATakenAccountAndSignsInANewOne() {
        startPastConsent()
        val login = Robolectric.buildActivity(UserLoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.btnGoRegister)!!.performClick()
        val toRegister = shadowOf(login).nextStartedActivity
        assertEquals(UserRegisterActivity::class.java.name, toRegister.component?.className)
        val register = Robolectric.buildActivity(UserRegisterActivity::class.java, toRegister).setup().get()
        // Fills every field with the same code and password, ticks the terms box and submits. It
        // then idles so the SDK's answer is in before the caller checks.
        fun submit(account: String) {
            register.findViewById<EditText>(R.id.etAccount)!!.setText(account)
            register.findViewById<EditText>(R.id.etCode)!!.setText("123456")
            register.findViewById<EditText>(R.id.etPassword)!!.setText("Secret123")
            register.findViewById<CheckBox>(R.id.cbConsent)!!.isChecked = true
            register.findViewById<View>(R.id.btnRegister)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The first submit of this address succeeds, registering it and opening the home screen.
        submit("taken@mail.example")
        assertEquals(MainSampleListActivity::class.java.name, shadowOf(register).nextStartedActivity.component?.className)
        // Signing out keeps the account registered, so the next submit of the same address meets a
        // taken account.
        ThingHomeSdk.getUserInstance().removeUser()

        // The same account again: the SDK refuses it and the screen stays.
        submit("taken@mail.example")
        assertEquals("account already registered", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(register).nextStartedActivity)
        assertFalse(ThingHomeSdk.getUserInstance().isLogin)
        // A refused registration re-enables its button for another try.
        assertTrue(register.findViewById<View>(R.id.btnRegister)!!.isEnabled)

        submit("fresh@mail.example")
        assertEquals(MainSampleListActivity::class.java.name, shadowOf(register).nextStartedActivity.component?.className)
        assertEquals("fresh@mail.example", ThingHomeSdk.getUserInstance().user?.email)
    }
}
