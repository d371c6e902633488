/*
 * Exercises two login core helpers without a network: social sign-in, which rejects each request
 * through its callback, and the password checker with its default strength rule. Each helper comes
 * fresh from a ThingLoginCore factory method and is used directly, with no setup call first.
 */
package com.calverex.smart.login.core

import android.app.Activity
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.core.callback.ISocialLoginSdkCallback
import com.calverex.smart.login.core.entity.SocialLoginEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThingLoginCoreTest {

    @Test
    fun aSocialLoginNeedsACountryCodeAndAPluginForItsType() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Failures are kept in call order so each assertion matches one of the three requests;
        // success and cancel are ignored because neither is expected.
        val failures = mutableListOf<ThingLoginSdkException>()
        val callback = object : ISocialLoginSdkCallback<User> {
            override fun onSuccess(user: User) {}
            override fun onFailure(exception: ThingLoginSdkException) { failures += exception }
            override fun onCancel() {}
        }
        val social = ThingLoginCore.newSocialLoginInstance()
        // The country check comes before the plugin check: this request also has no plugin, yet it
        // fails with COUNTRY_CODE IS NULL.
        social.socialLoginWithType(activity, SocialLoginEntity("social_google", ""), callback)
        social.socialLoginWithType(activity, SocialLoginEntity("social_google", "1"), callback)
        social.socialLoginWithType(activity, SocialLoginEntity("social_unknown", "1"), callback)
        assertEquals("COUNTRY_CODE IS NULL", failures[0].errorCode)
        // This build has no sign-in plugin for any platform.
        assertTrue(failures[1] is ThingLoginSdkNotImplementException)
        assertTrue(failures[2] is ThingLoginSdkNotImplementException)
        // Three failures for three requests, each delivered before this line with no looper idle,
        // so every rejection is reported synchronously and once.
        assertEquals(3, failures.size)
    }

    @Test
    fun aPasswordIsStrongUnderTheDefaultRuleWithLettersAndDigitsOnly() {
        val password = ThingLoginCore.newPasswordInstance()
        // The result is a pair of (strong, hint); a strong password carries a null hint.
        val strong = password.isStrongPassword("abc123")
        assertTrue(strong.first)
        assertNull(strong.second)
        val hint = "6–20 characters, with letters and numbers"
        // Letters only, five digits only, or null all fail with the same hint text.
        assertEquals(false to hint, password.isStrongPassword("abcdef"))
        assertEquals(false to hint, password.isStrongPassword("12345"))
        assertEquals(false to hint, password.isStrongPassword(null))
    }
}
