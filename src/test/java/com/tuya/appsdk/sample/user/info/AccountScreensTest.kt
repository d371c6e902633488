/*
 * Covers ProfileSettingsActivity's logout and MultiDeviceLoginActivity's device list. signIn
 * registers an account through the user instance, and the tests rely on that leaving the account
 * signed in; logout clears it after each test. The multi-device test first loads the list for a
 * signed-in user, then signs out and retries to reach the error state.
 */
package com.tuya.appsdk.sample.user.info

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.sytanix.R
import com.tuya.appsdk.sample.user.main.UserFuncActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    private fun signIn(account: String) = ThingHomeSdk.getUserInstance().registerWithUserName(account, "", "1", "", "Secret123", object : IRegisterCallback {
        override fun onSuccess(user: User?) = Unit
        override fun onError(code: String?, error: String?) = Unit
    })

    @Test
    fun profileSettingsLogoutReturnsToTheStart() {
        signIn("settings@mail.example")
        val activity = Robolectric.buildActivity(ProfileSettingsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnSettingsLogout).performClick()
        // By the time the next screen is started, the SDK no longer holds a user.
        assertNull(ThingHomeSdk.getUserInstance().user)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(UserFuncActivity::class.java.name, next.component?.className)
        // FLAG_ACTIVITY_CLEAR_TASK makes the start screen replace the whole task, so back can't
        // return to the settings screen.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun multiDeviceLoginListsThisDeviceOrTellsWhyNot() {
        val app = RuntimeEnvironment.getApplication()
        ThingHomeSdk.init(app)
        // ANDROID_ID is fixed before sign-in; the single listed device is then recognised by
        // isCurrentDevice as this one.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        signIn("devices@mail.example")
        val activity = Robolectric.buildActivity(MultiDeviceLoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one device is listed, and it is the one this sign-in used.
        assertEquals(1, activity.devices.size)
        assertTrue(activity.isCurrentDevice(activity.devices[0]))
        // With no other device signed in there is nothing to verify for.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnMultiDeviceVerify).visibility)

        // Removing the user makes the retried load fail, which drives the screen into its error
        // state.
        ThingHomeSdk.getUserInstance().removeUser()
        activity.findViewById<View>(R.id.btnMultiDeviceRetry).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.stateError != null)
        // The error text appears in the state view, and the retry button stays visible so the load
        // can be tried again.
        assertEquals(activity.stateError, activity.findViewById<TextView>(R.id.tvMultiDeviceState).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnMultiDeviceRetry).visibility)
    }
}
