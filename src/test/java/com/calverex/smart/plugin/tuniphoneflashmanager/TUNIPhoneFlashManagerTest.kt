/*
 * Turns the phone's torch on and off through the flash plugin. The calls come from a
 * Native-channel context whose extraEnv gives it envId "page-1". The app is first marked as past
 * privacy consent and initialized. Two shadow cameras are added, and only the second has a flash,
 * so the torch change is expected on camera "1". Replies come back in call order, and each change
 * is also posted to the page's ThingLiveBus channel as onFlashLightStatusChange.
 */
package com.calverex.smart.plugin.tuniphoneflashmanager

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import androidx.lifecycle.Observer
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.apimanager.ApiCallback
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus
import com.calverex.android.universal.base.TUNIExtraEnv
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tuniphoneflashmanager.bean.FlashLightStatus
import com.tuya.appsdk.sample.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

/** A mini app's page turns the phone's torch on and off through the mini-app API channel's manager and hears each change. */
@RunWith(RobolectricTestRunner::class)
class TUNIPhoneFlashManagerTest {
    @Test
    fun aPageTurnsTheTorchOfTheFlashCameraOnAndOffAndIsToldOfEachChange() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        // commit writes accepted_version 1 synchronously, so the consent is stored before
        // initializeAfterPrivacyConsent is called.
        app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit()
            .putInt("accepted_version", 1).commit()
        app.initializeAfterPrivacyConsent()
        // A front camera without a flash, then a back camera with one.
        val cameras = shadowOf(app.getSystemService(CameraManager::class.java))
        cameras.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Only this camera reports FLASH_INFO_AVAILABLE as true.
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        cameras.addCamera("1", back)
        // The page's host hands it its environment, as the mini-app context manager does.
        val page = TUNIContext(app, TUNIChannelType.Native).apply {
            // TUNIExtraEnv is abstract, so the content sizes and the device level are filled with
            // fixed values and the envId names the page.
            extraEnv = object : TUNIExtraEnv() {
                override fun getContentViewWidth() = 0
                override fun getContentViewHeight() = 0
                override fun getDeviceLevel() = "high"
            }.apply { envId = "page-1" }
        }
        val events = ArrayList<TUNIEvent<*>>()
        // Every item is cast to TUNIEvent, so the observer fails on anything else.
        ThingLiveBus.with(TUNIEventBus.channelName(page)).observeForever(Observer<Any?> { events += it as TUNIEvent<*> })
        val replies = ArrayList<ThingPluginResult<Any>>()
        val reply = ApiCallback<ThingPluginResult<Any>> { replies += it }
        val manager = TUNIApiManagerV2()

        // This query comes before opening, so it is expected to answer false.
        manager.callAsync(page, "TUNIPhoneFlashManager", "isFlashLightOpen", null, reply, reply)
        manager.callAsync(page, "TUNIPhoneFlashManager", "openFlashLight", null, reply, reply)
        // Idling lets the torch change and its event finish before the torch mode is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cameras.getTorchMode("1"))
        manager.callAsync(page, "TUNIPhoneFlashManager", "isFlashLightOpen", null, reply, reply)
        manager.callAsync(page, "TUNIPhoneFlashManager", "closeFlashLight", null, reply, reply)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(0, 0, 0, 0), replies.map { it.errorCode })
        // Replies 0 and 2 are the two isFlashLightOpen answers, from before and after opening.
        assertEquals(listOf(false, true), listOf(replies[0].data, replies[2].data))
        assertFalse(cameras.getTorchMode("1"))
        // One event comes per change: first on, then off.
        assertEquals(listOf(true, false), events.map { (it.data as FlashLightStatus).isOn })
        assertEquals("TUNIPhoneFlashManager.onFlashLightStatusChange", events[0].eventName)
    }
}
