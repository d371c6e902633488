/*
 * Checks that a page reads the system brightness as a fraction until it sets its own value, and
 * that keepScreenOn sets the window flag on its activity. The test records the privacy consent,
 * initialises the app, and builds a page whose origin is a live activity. It then makes four calls
 * through one API manager in order. Each reply is kept by index, so the order of calls fixes which
 * reply is asserted.
 */
package com.calverex.smart.plugin.tuniphonescreenmanager

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.view.WindowManager
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tuniphonescreenmanager.bean.ScreenBean
import com.calverex.smart.plugin.tuniphonescreenmanager.bean.SetKeepScreenOnParam
import com.tuya.appsdk.sample.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A mini app's page reads and sets its screen's brightness and keeps it on, through the mini-app API channel's manager. */
@RunWith(RobolectricTestRunner::class)
class TUNIPhoneScreenManagerTest {
    @Test
    fun aPageFollowsTheSystemBrightnessUntilItSetsItsOwnAndKeepsItsScreenOn() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        // Version 1 under accepted_version marks consent as given; it must be written before
        // initializeAfterPrivacyConsent or the app stays uninitialised.
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit()
            .putInt("accepted_version", 1).commit()
        app.initializeAfterPrivacyConsent()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = TUNIContext(activity, TUNIChannelType.Native)
        // The page's container makes its activity the origin on resume, as the panel bridge does.
        page.setOrigin(activity)
        val replies = ArrayList<ThingPluginResult<Any>>()
        val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
        // The system value is on a 0 to 255 scale: 51 / 255 = 0.2, the fraction the first get must
        // return.
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 51)
        val manager = TUNIApiManagerV2()

        manager.callAsync(page, "TUNIPhoneScreenManager", "getScreenBrightness", null, reply, reply)
        // After this call the page's own 0.7 wins over the system's 51 for the following get.
        manager.callAsync(page, "TUNIPhoneScreenManager", "setScreenBrightness", ScreenBean().apply { value = 0.7f }, reply, reply)
        manager.callAsync(page, "TUNIPhoneScreenManager", "getScreenBrightness", null, reply, reply)
        manager.callAsync(page, "TUNIPhoneScreenManager", "setKeepScreenOn", SetKeepScreenOnParam().apply { keepScreenOn = true }, reply, reply)

        // All four calls succeed, so replies[0] and replies[2] are the two gets.
        assertEquals(listOf(0, 0, 0, 0), replies.map { it.errorCode })
        assertEquals(0.2f, (replies[0].data as ScreenBean).value, 0.001f)
        assertEquals(0.7f, (replies[2].data as ScreenBean).value, 0.001f)
        // Kotlin's infix and binds tighter than !=, so this masks the flags first and then tests
        // for a set bit.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
    }
}
