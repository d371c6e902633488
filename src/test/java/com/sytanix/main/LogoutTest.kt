/*
 * Drives the settings screen's log-out through its confirmation dialog under Robolectric, against
 * a BrandStandIn that is started and signed in before each test and stopped after it. The access
 * token is read before any click, so that once the guide has opened the test can check both sides
 * of the sign-out: the app's user is gone and the server no longer maps that token to an account.
 */
package com.sytanix.main

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.basesdk.utils.SdkUserCenterUtil
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.main.ui.activity.SettingActivity
import com.sytanix.open
import com.sytanix.usercenter.ui.activity.GuideLoginActivity
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings' log out, once confirmed, ends the session on the brand's server, signs the app out and opens the login guide. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() {
        brand.start()
        brand.signIn()
    }

    @After
    fun tearDown() = brand.stop()

    @Test
    fun aConfirmedLogoutEndsTheSessionAndOpensTheLoginGuide() {
        // Read before logging out, so the last assertion can look up on the server the session
        // this token named.
        val token = SdkUserCenterUtil.getAccessTokenInfo()!!.access_token
        // A bare activity built only to be the caller: SettingActivity.launch records its intent
        // on the caller's shadow, and open builds the settings screen from that intent.
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingActivity.launch(caller)
        val settings = open(SettingActivity::class.java, shadowOf(caller).nextStartedActivity)
        settings.findViewById<View>(R.id.rlLogout).performClick()
        (ShadowDialog.getLatestDialog() as CommonDialog).binding.btDialogConfirm.performClick()

        // The flag stays true once set because each poll drains the application's started-activity
        // queue. nextStartedActivity hands out each intent once and returns null at the end, which
        // ends generateSequence, so a guide intent consumed in an earlier poll would not be seen
        // again.
        var guide = false
        await("login guide opened") {
            guide = guide || generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .any { it.component?.className == GuideLoginActivity::class.java.name }
            guide
        }
        // Both halves of the sign-out: the app's user centre holds no user, and the server's
        // accounts no longer know the captured token.
        assertNull(SdkUserCenterUtil.getUser())
        assertNull(brand.server.accounts.signedIn(token))
    }
}
