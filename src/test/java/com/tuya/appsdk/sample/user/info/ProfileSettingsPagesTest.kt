/*
 * Checks the profile settings pages under Robolectric. These are the utility page chosen by its
 * mode extra, the region-only filing record on the about page, a settings row that opens a page,
 * cache clearing and measuring, and the temperature unit. Cache work is waited for with idleUntil,
 * which keeps idling the main looper until a condition holds. Tests that sign a user in rely on
 * the @After step to remove it.
 */
package com.tuya.appsdk.sample.user.info

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.sytanix.R
import com.tuya.appsdk.sample.user.auth.LegalWebViewActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileSettingsPagesTest {
    @After
    fun logout() = ThingHomeSdk.getUserInstance().removeUser()

    @Test
    fun utilityPageShowsTheModeItIsOpenedWith() {
        val privacy = Robolectric.buildActivity(
            ProfileUtilityActivity::class.java,
            Intent().putExtra("mode", ProfileUtilityActivity.MODE_PRIVACY)
        ).setup().get()
        val actions = privacy.findViewById<android.widget.LinearLayout>(R.id.utilityActionContainer)
        // Actions are added as children of one container, so they are reached by index; the first
        // is the privacy page link.
        actions.getChildAt(0).performClick()
        val opened = shadowOf(privacy).nextStartedActivity
        assertEquals(LegalWebViewActivity::class.java.name, opened.component?.className)
        assertEquals("privacy", opened.getStringExtra("page"))

        // A mode the page does not know makes it finish straight away during setup.
        val unknown = Robolectric.buildActivity(ProfileUtilityActivity::class.java, Intent().putExtra("mode", "nope")).setup().get()
        assertTrue(unknown.isFinishing)
    }

    @Test
    fun aboutPageShowsTheFilingRecordOnlyInTheChinaRegion() {
        val about = Intent().putExtra("mode", ProfileUtilityActivity.MODE_ABOUT)
        val elsewhere = Robolectric.buildActivity(ProfileUtilityActivity::class.java, about).setup().get()
        // With no user signed in, the about page has one action; the filing record would be a
        // second.
        assertEquals(1, elsewhere.findViewById<android.widget.LinearLayout>(R.id.utilityActionContainer).childCount)

        // A +86 phone code puts the user in the China region, which adds the filing record as the
        // second action, and that action opens an external web address.
        ThingHomeSdk.getUserInstance().loginSuccess(User().apply { phoneCode = "+86" })
        val china = Robolectric.buildActivity(ProfileUtilityActivity::class.java, about).setup().get()
        china.findViewById<android.widget.LinearLayout>(R.id.utilityActionContainer).getChildAt(1).performClick()
        val opened = shadowOf(china).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://beian.miit.gov.cn/", opened.dataString)
    }

    @Test
    fun settingsRowOpensItsPageThroughTheClickListener() {
        val activity = Robolectric.buildActivity(ProfileSettingsActivity::class.java).setup().get()
        // The network row goes to the same utility page, chosen by its mode extra.
        activity.findViewById<View>(R.id.rowSettingsNetwork).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ProfileUtilityActivity::class.java.name, opened.component?.className)
        assertEquals(ProfileUtilityActivity.MODE_NETWORK_DIAGNOSIS, opened.getStringExtra("mode"))
    }

    @Test
    fun clearCacheRunsOneClearAtATime() {
        val activity = Robolectric.buildActivity(ProfileSettingsActivity::class.java).setup().get()
        // onResume measures the cache first; its answer must be in before the row is tapped.
        idleUntil { activity.cacheValue.text.isNotEmpty() }
        val row = activity.findViewById<View>(R.id.rowSettingsClearCache)
        // A second tap while the first clear runs must not start another: the count stays 1 and
        // the row is disabled.
        row.performClick()
        row.performClick()
        assertEquals(1, activity.cacheClearCount)
        assertFalse(row.isEnabled)
        assertEquals(activity.getString(R.string.profile_settings_clearing_cache), activity.cacheValue.text.toString())

        // The clear has ended once cacheClearInProgress goes false; the row is then usable again
        // and the done toast is shown.
        idleUntil { !activity.cacheClearInProgress }
        assertTrue(row.isEnabled)
        assertEquals(activity.getString(R.string.profile_settings_cache_cleared), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun openingSettingsMeasuresTheCacheWithoutClearingIt() {
        // A three-byte file in the cache directory must survive opening settings, which only
        // measures the size.
        val kept = File(RuntimeEnvironment.getApplication().cacheDir, "kept.bin").apply { writeBytes(ByteArray(3)) }
        val activity = Robolectric.buildActivity(ProfileSettingsActivity::class.java).setup().get()
        idleUntil { activity.cacheValue.text.isNotEmpty() }
        assertTrue(kept.exists())
    }

    /**
     * Idles the main looper up to 200 times, sleeping 10 ms between tries so other threads can
     * progress, about two seconds in all. It returns as soon as done() holds and fails the test
     * otherwise.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun temperaturePageSavesTheUnitOnlyForASignedInUser() {
        // While signed out, choosing Fahrenheit leaves the page open.
        val signedOut = Robolectric.buildActivity(ProfileTemperatureActivity::class.java).setup().get()
        signedOut.findViewById<RadioButton>(R.id.rbTemperatureFahrenheit).performClick()
        assertTrue(!signedOut.isFinishing)

        ThingHomeSdk.getUserInstance().registerWithUserName("temp@mail.example", "", "1", "", "Secret123", object : IRegisterCallback {
            override fun onSuccess(user: User?) = Unit
            override fun onError(code: String?, error: String?) = Unit
        })
        val activity = Robolectric.buildActivity(ProfileTemperatureActivity::class.java).setup().get()
        // A new account starts on Celsius; choosing Fahrenheit stores unit 2 on the user and
        // closes the page.
        assertTrue(activity.findViewById<RadioButton>(R.id.rbTemperatureCelsius).isChecked)
        activity.findViewById<RadioButton>(R.id.rbTemperatureFahrenheit).performClick()
        assertEquals(2, ThingHomeSdk.getUserInstance().user?.tempUnit)
        assertTrue(activity.isFinishing)
    }
}
