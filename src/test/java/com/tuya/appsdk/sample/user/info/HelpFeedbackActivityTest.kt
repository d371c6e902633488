/*
 * Checks how the help and feedback page picks its support channels from the signed-in user's phone
 * code. A user with another region's code sees a regional mailbox row that opens a mailto link. A
 * user with the mainland code sees store rows instead. A store row falls back to a web address
 * when no app takes its shop links, and to a toast when nothing takes any of them.
 */
package com.tuya.appsdk.sample.user.info

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.android.user.bean.User
import com.sytanix.R
import com.tuya.appsdk.sample.main.JdStoreLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HelpFeedbackActivityTest {
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun outsideTheMainlandTheRegionalMailboxOpensByMail() {
        // loginSuccess makes this bare User current without any account, giving the page a phone
        // code to decide by.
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
        // The mainland code is given here without a plus sign and is still recognised.
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { phoneCode = "86" })
        val activity = Robolectric.buildActivity(HelpFeedbackActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.groupMainlandSupport).visibility)
        // On the mainland the mailbox row is hidden rather than offered alongside the stores.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rowEmailSupport).visibility)
        activity.findViewById<View>(R.id.rowJdSupport).performClick()
        assertEquals(JdStoreLink.storeUri.toString(), shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aStoreRowFallsBackToItsWebAddressWhenNoAppTakesTheShopLinks() {
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { phoneCode = "86" })
        val activity = Robolectric.buildActivity(HelpFeedbackActivity::class.java).setup().get()
        // checkActivities(true) makes starting an intent that no activity resolves throw, as it
        // would on a device, so a row has to fall back.
        shadowOf(activity.application).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.m.taobao.com/shop/shop_index.htm?shop_id=123456789"))
        // Only the web form of the shop address gets a handler, so the row must pass over its
        // other links to reach it.
        shadowOf(activity.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser.example"; name = "Browser" }
        })
        activity.findViewById<View>(R.id.rowTmallSupport).performClick()
        assertEquals(web.dataString, shadowOf(activity).nextStartedActivity.dataString)

        // With no app for any of its links the row only tells so.
        activity.findViewById<View>(R.id.rowDouyinSupport).performClick()
        // No recorded start means every link failed and the row fell through to its failure toast.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.help_feedback_open_failed), ShadowToast.getTextOfLatestToast())
    }
}
