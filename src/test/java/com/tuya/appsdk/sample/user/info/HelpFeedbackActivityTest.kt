package com.tuya.appsdk.sample.user.info

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.android.user.bean.User
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HelpFeedbackActivityTest {
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun outsideTheMainlandTheRegionalMailboxOpensByMail() {
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { phoneCode = "+81" })
        val activity = Robolectric.buildActivity(HelpFeedbackActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.groupMainlandSupport).visibility)
        assertEquals("jp-support@support.example", activity.findViewById<TextView>(R.id.tvSupportEmail).text.toString())
        activity.findViewById<View>(R.id.rowEmailSupport).performClick()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertEquals("mailto:jp-support@support.example", sent.dataString)
    }

    @Test
    fun mainlandUsersGetTheStoreRows() {
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { phoneCode = "86" })
        val activity = Robolectric.buildActivity(HelpFeedbackActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.groupMainlandSupport).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rowEmailSupport).visibility)
        activity.findViewById<View>(R.id.rowJdSupport).performClick()
        assertEquals(activity.getString(R.string.help_feedback_jd_deep_link), shadowOf(activity).nextStartedActivity.dataString)
    }
}
