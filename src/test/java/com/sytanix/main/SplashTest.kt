package com.sytanix.main

import android.content.Intent
import android.os.Looper
import com.sytanix.BrandStandIn
import com.sytanix.await
import com.sytanix.open
import com.sytanix.usercenter.ui.activity.LoginActivity
import com.sytanix.main.ui.activity.SplashActivity
import com.sytanix.main.ui.popup.PrivacyDialog
import com.sytanix.usercenter.ui.activity.GuideLoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The brand's splash is the manifest's second launcher entry: it asks for consent, then opens the
 * brand's login guide for a signed-out user, which opens the login; declining closes it.
 */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val brand = BrandStandIn()

    @Before
    fun setUp() = brand.start()

    @After
    fun tearDown() = brand.stop()

    private fun showSplash(): Pair<SplashActivity, PrivacyDialog> {
        val app = RuntimeEnvironment.getApplication()
        val launchers = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        ).map { it.activityInfo.name }
        // The list of launcher names is the assertion's message, so a failure prints which
        // activities the manifest does declare as launchers.
        assertTrue(launchers.toString(), SplashActivity::class.java.name in launchers)
        val splash = Robolectric.buildActivity(
            SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).setup().get()
        // The privacy dialog shows only after posted work has run. If no `PrivacyDialog` has
        // appeared within these 1600 ms, the cast on the next line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        return splash to ShadowDialog.getLatestDialog() as PrivacyDialog
    }

    @Test
    fun consentLeadsASignedOutUserToTheLogin() {
        val (splash, dialog) = showSplash()
        dialog.binding.agree.performClick()
        // Each check first advances the main looper by one second, so delayed work after the
        // consent gets to run.
        await("login opened") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // `peek` leaves the started intent queued, so `nextStartedActivity` on the following
            // line can still take it.
            shadowOf(splash).peekNextStartedActivity() != null
        }
        val guide = open(GuideLoginActivity::class.java, shadowOf(splash).nextStartedActivity)
        // the login guide: outside China it opens the e-mail login and closes
        assertEquals(LoginActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun decliningClosesTheSplash() {
        val (splash, dialog) = showSplash()
        dialog.binding.cancel.performClick()
        assertTrue(splash.isFinishing)
        // Beyond finishing, the splash must queue no started activity at all.
        assertNull(shadowOf(splash).peekNextStartedActivity())
    }
}
