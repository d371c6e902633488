/*
 * Drives the change-password screen under Robolectric against the SDK's user store. It registers
 * an account and checks that a wrong current password is refused. It then walks through the
 * code-and-new-password step and proves the change by signing in with both passwords. The SDK user
 * instance is shared between tests, so the @After step removes the user after each test.
 */
package com.tuya.appsdk.sample.user.info

import android.view.View
import android.widget.EditText
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChangePasswordActivityTest {
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    /** The login's answer: null when it signs in, else its error. */
    private fun login(account: String, password: String): String? {
        // Starts as a sentinel: if the callback has not run by the time the call returns, the
        // caller sees "no answer" rather than null. A login that answers only later can therefore
        // never pass as a success.
        var error: String? = "no answer"
        ThingHomeSdk.getUserInstance().loginWithEmail("1", account, password, object : ILoginCallback {
            override fun onSuccess(user: User?) { error = null }
            override fun onError(code: String?, message: String?) { error = message }
        })
        return error
    }

    @Test
    fun aWrongCurrentPasswordIsRefusedThenTheChangedPasswordLogsInAndTheOldOneNoLonger() {
        // Both callbacks ignore the outcome; the steps below assume the account now exists with
        // password Secret123.
        ThingHomeSdk.getUserInstance().registerWithUserName("change@mail.example", "", "1", "", "Secret123", object : IRegisterCallback {
            override fun onSuccess(user: User?) = Unit
            override fun onError(code: String?, error: String?) = Unit
        })
        val page = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        page.findViewById<EditText>(R.id.etPasswordCurrent).setText("Wrong1234")
        page.findViewById<View>(R.id.btnPasswordVerify).performClick()
        // A wrong current password only has to leave some error text on the field's layout; its
        // wording is not checked.
        assertNotNull(page.findViewById<TextInputLayout>(R.id.tilPasswordCurrent).error)

        // The right one sends the account a code (taken as given: no mail goes out).
        page.findViewById<EditText>(R.id.etPasswordCurrent).setText("Secret123")
        page.findViewById<View>(R.id.btnPasswordVerify).performClick()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tvPasswordCodeDestination).visibility)
        page.findViewById<EditText>(R.id.etPasswordCode).setText("123456")
        page.findViewById<EditText>(R.id.etPasswordNew).setText("Newer4567")
        page.findViewById<View>(R.id.btnPasswordUpdate).performClick()
        assertEquals(page.getString(R.string.account_password_changed), ShadowToast.getTextOfLatestToast())
        assertTrue(page.isFinishing)

        // The old password must now fail with the SDK's own message and the new one must sign in,
        // which shows the change reached the account store and not only the screen.
        assertEquals("account or password is wrong", login("change@mail.example", "Secret123"))
        assertEquals(null, login("change@mail.example", "Newer4567"))
    }
}
