/*
 * Runs the whole app's start-up after privacy consent, registers a user and then taps logout in
 * the profile settings. It checks that the resulting user event reaches the message module and
 * reopens the alarm reminder.
 */
package com.calverex.smart.framework.router

import android.content.Context
import android.view.View
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.base.utils.AlarmRemindTipUtils
import com.sytanix.R
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.user.info.ProfileSettingsActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.framework", "com.calverex.smart.api", "com.calverex.smart.wrapper", "com.calverex.smart.message"])
class UserEventTest {
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun signingOutThroughTheProfileSettingsTellsTheMessageAppWhichReopensTheAlarmReminder() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        // commit writes the consent version synchronously, before the initialisation on the next
        // line runs.
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit()
            .putInt("accepted_version", 1).commit()
        app.initializeAfterPrivacyConsent()
        // Both callbacks are ignored, so a failed registration shows up only through the final
        // assertion.
        ThingHomeSdk.getUserInstance().registerWithUserName("events@mail.example", "", "1", "", "Secret123", object : IRegisterCallback {
            override fun onSuccess(user: User?) = Unit
            override fun onError(code: String?, error: String?) = Unit
        })
        // The reminder is closed first, so the assertion can pass only if the logout reopened it.
        AlarmRemindTipUtils.setClose()

        val activity = Robolectric.buildActivity(ProfileSettingsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnSettingsLogout).performClick()
        // The logout's user event (login false) reaches MessageApp, which reopens the reminder.
        assertFalse(AlarmRemindTipUtils.isClosed())
    }
}
