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
        val app = startPastConsent()
        // An account registered earlier, then signed out.
        ThingHomeSdk.getUserInstance().registerWithUserName("login@mail.example", "", "1", "", "Secret123", object : IRegisterCallback {
            override fun onSuccess(user: User?) = Unit
            override fun onError(code: String?, error: String?) = Unit
        })
        ThingHomeSdk.getUserInstance().removeUser()

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val start = Robolectric.buildActivity(UserFuncActivity::class.java, launch).setup().get()
        start.findViewById<View>(R.id.btnLogin)!!.performClick()
        val toLogin = shadowOf(start).nextStartedActivity
        assertEquals(UserLoginActivity::class.java.name, toLogin.component?.className)
        val login = Robolectric.buildActivity(UserLoginActivity::class.java, toLogin).setup().get()

        login.findViewById<EditText>(R.id.etAccount)!!.setText("login@mail.example")
        login.findViewById<EditText>(R.id.etPassword)!!.setText("Secret123")
        // The terms box starts unticked and stops the login.
        login.findViewById<View>(R.id.btnLogin)!!.performClick()
        assertEquals(app.getString(R.string.auth_agreement_required), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)

        login.findViewById<CheckBox>(R.id.cbConsent)!!.isChecked = true
        login.findViewById<EditText>(R.id.etPassword)!!.setText("Wrong1234")
        login.findViewById<View>(R.id.btnLogin)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("account or password is wrong", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(ThingHomeSdk.getUserInstance().isLogin)
        assertTrue(login.findViewById<View>(R.id.btnLogin)!!.isEnabled)

        login.findViewById<EditText>(R.id.etPassword)!!.setText("Secret123")
        login.findViewById<View>(R.id.btnLogin)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val home = shadowOf(login).nextStartedActivity
        assertEquals(MainSampleListActivity::class.java.name, home.component?.className)
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("login@mail.example", ThingHomeSdk.getUserInstance().user?.email)
    }
}
