/*
 * Checks the durations that the vibrate plugin asks for: 30 ms for a short vibration of type
 * heavy, and 400 ms for a long one. It records the privacy consent and initialises the app first.
 * The Robolectric shadow Vibrator keeps the duration of the latest vibration, and the test reads
 * it straight after each call without idling a looper. Each call uses a fresh API manager, and
 * both calls must reply with error code 0.
 */
package com.calverex.smart.plugin.tuniphonevibratemanager

import android.app.Activity
import android.content.Context
import android.os.Vibrator
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tuniphonevibratemanager.bean.TUNIVibrateBean
import com.tuya.appsdk.sample.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A mini app's page asks the vibrate plugin, through the mini-app API channel's manager, for a short and a long vibration. */
@RunWith(RobolectricTestRunner::class)
class TUNIPhoneVibrateManagerTest {
    @Test
    fun aShortVibrationLastsThirtyMillisecondsAndALongOneFourHundred() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        // Consent must be stored before initializeAfterPrivacyConsent runs, or the plugins are not
        // set up.
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit()
            .putInt("accepted_version", 1).commit()
        app.initializeAfterPrivacyConsent()
        val page = TUNIContext(Robolectric.buildActivity(Activity::class.java).setup().get(), TUNIChannelType.Native)
        val replies = ArrayList<ThingPluginResult<Any>>()
        val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
        // The shadow records the length of the most recent vibrate request, which is read after
        // each call.
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))

        TUNIApiManagerV2().callAsync(page, "TUNIPhoneVibrateManager", "vibrateShort",
            TUNIVibrateBean().apply { type = "heavy" }, reply, reply)
        // Read with no looper idle, so the plugin has to vibrate before callAsync returns.
        assertEquals(30L, vibrator.milliseconds)
        // vibrateLong takes no parameters, so null is passed.
        TUNIApiManagerV2().callAsync(page, "TUNIPhoneVibrateManager", "vibrateLong", null, reply, reply)
        assertEquals(400L, vibrator.milliseconds)
        assertEquals(listOf(0, 0), replies.map { it.errorCode })
    }
}
