/*
 * Checks the phone plugin's volume and system-info methods from a Native-channel context on a
 * Robolectric activity. Before each test the app is marked as past privacy consent and
 * initialized. The volume test sends a fraction above one, then a valid fraction, then reads the
 * volume back. It checks the stream against the AudioManager that the page's context returns.
 * Replies are read with no looper idle, so each answer must arrive during callAsync.
 */
package com.calverex.smart.plugin.tuniphonemanager

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeParams
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeResponse
import com.calverex.smart.plugin.tuniphonemanager.bean.SystemInfo
import com.calverex.smart.plugin.tuniphonemanager.bean.UpdateVolumeParams
import com.tuya.appsdk.sample.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A mini app's page asks the phone plugin, through the mini-app API channel's manager, about the phone and its volume. */
@RunWith(RobolectricTestRunner::class)
class TUNIPhoneManagerTest {
    private val replies = ArrayList<ThingPluginResult<Any>>()
    private val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
    private lateinit var page: TUNIContext

    @Before
    fun startTheApp() {
        // The app's start (after consent) runs the mini-app pipeline, which hands the plugin registry its context.
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit()
            .putInt("accepted_version", 1).commit()
        app.initializeAfterPrivacyConsent()
        // Each test gets a fresh activity and context, with no extraEnv.
        page = TUNIContext(Robolectric.buildActivity(Activity::class.java).setup().get(), TUNIChannelType.Native)
    }

    @Test
    fun aVolumeIsSetAsAFractionOfTheStreamsMaximumAndOneAboveOneIsRefused() {
        val manager = TUNIApiManagerV2()
        val music = AudioManager.STREAM_MUSIC
        manager.callAsync(page, "TUNIPhoneManager", "updateVolume",
            UpdateVolumeParams().apply { value = 2f; volumeMode = listOf(music) }, reply, reply)
        manager.callAsync(page, "TUNIPhoneManager", "updateVolume",
            UpdateVolumeParams().apply { value = 0.2f; volumeMode = listOf(music) }, reply, reply)
        manager.callAsync(page, "TUNIPhoneManager", "getCurrentVolumeByMode",
            CurrentVolumeParams().apply { volumeMode = music }, reply, reply)

        assertEquals(listOf(TUNIPluginError.INCORRECT_PARAM.code, 0, 0), replies.map { it.errorCode })
        val audio = page.context.getSystemService(AudioManager::class.java)
        val max = audio.getStreamMaxVolume(music)
        // The set volume is truncated: with a maximum of 15, (0.2f * 15).toInt() is 3, and with a
        // maximum of 7, (1.4).toInt() is 1.
        val set = (0.2f * max).toInt()
        assertEquals(set, audio.getStreamVolume(music))
        // The answer is the stream volume over its maximum, not the requested 0.2. For a maximum
        // of 7 it is 1/7, about 0.143, and it must match within 0.001.
        assertEquals(set / max.toFloat(), (replies[2].data as CurrentVolumeResponse).value, 0.001f)
    }

    @Test
    fun theSystemInfoTellsThePlatformAndTheLightThemeTheAppStartedIn() {
        TUNIApiManagerV2().callAsync(page, "TUNIPhoneManager", "getSystemInfo", null, reply, reply)

        // single() also checks that exactly one reply came back.
        assertEquals(0, replies.single().errorCode)
        val info = replies.single().data as SystemInfo
        assertEquals("android", info.platform)
        // The expected theme is light, which is the theme the app started in.
        assertEquals("light", info.theme)
    }
}
