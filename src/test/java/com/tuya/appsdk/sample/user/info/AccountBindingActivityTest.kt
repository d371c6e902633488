package com.tuya.appsdk.sample.user.info

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountBindingActivityTest {
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun changingTheEmailFirstChecksTheCurrentPassword() {
        ThingHomeSdk.getUserInstance().registerWithUserName("me@mail.example", "", "1", "", "Secret123", object : IRegisterCallback {
            override fun onSuccess(user: User?) = Unit
            override fun onError(code: String?, error: String?) = Unit
        })
        val intent = Intent().putExtra("account_change_mode", true).putExtra("account_type", "email")
        val activity = Robolectric.buildActivity(AccountBindingActivity::class.java, intent).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.newAccountGroup).visibility)

        activity.findViewById<EditText>(R.id.etCurrentPassword).setText("Wrong1234")
        activity.findViewById<View>(R.id.btnVerifyIdentity).performClick()
        assertNotNull(activity.findViewById<TextInputLayout>(R.id.tilCurrentPassword).error)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.newAccountGroup).visibility)

        activity.findViewById<EditText>(R.id.etCurrentPassword).setText("Secret123")
        activity.findViewById<View>(R.id.btnVerifyIdentity).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.newAccountGroup).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.passwordVerificationGroup).visibility)
    }
}
