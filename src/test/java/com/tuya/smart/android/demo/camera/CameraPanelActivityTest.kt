/*
 * Tests CameraPanelActivity for device cam1, which cannot connect here. After the failed connect,
 * the loading view is gone, the quality control stays disabled and a failure toast shows. Mute and
 * record then fail without changing state, and back leaves fullscreen before the screen. The
 * privacy toggle keeps controls off, and a missing device id finishes at once. The panel buttons
 * start the settings, litter-box link and playback screens.
 */
package com.tuya.smart.android.demo.camera

import android.content.Intent
import android.view.View
import com.sytanix.R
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
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CameraPanelActivityTest {
    @Test
    fun failedConnectHidesLoadingAndKeepsControlsDisabled() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraPanelActivity::class.java)
            .putExtra("intent_devId", "cam1")
        val activity = Robolectric.buildActivity(CameraPanelActivity::class.java, intent).setup().get()
        // Drains the main looper so work queued during setup, including the outcome of the connect
        // attempt, has run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isConnecting)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loadingView).visibility)
        assertFalse(activity.findViewById<View>(R.id.qualityButton).isEnabled)
        assertEquals("Operation failed", ShadowToast.getTextOfLatestToast())
        // With no session, mute and recording fail: state and buttons stay, each failure is told.
        val toasts = ShadowToast.shownToastCount()
        activity.applyMute(false)
        activity.toggleRecording()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(toasts + 2, ShadowToast.shownToastCount())
        // The mute button is still selected after applyMute(false) failed, so its state was not
        // flipped.
        assertTrue(activity.findViewById<View>(R.id.muteButton).isSelected)
        assertFalse(activity.localRecording)
        assertFalse(activity.findViewById<View>(R.id.recordButton).isSelected)
        // Back leaves fullscreen first, then the screen.
        activity.setFullscreen(true)
        // The first back press only clears fullscreen; the activity finishes only on the second.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.fullscreen)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun privacyOffAfterFailedConnectKeepsControlsDisabled() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraPanelActivity::class.java)
            .putExtra("intent_devId", "cam1")
        val activity = Robolectric.buildActivity(CameraPanelActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Two clicks turn privacy on and back off, yet with no connection the quality control is
        // not re-enabled.
        activity.findViewById<View>(R.id.privacyButton).performClick()
        activity.findViewById<View>(R.id.privacyButton).performClick()
        assertFalse(activity.privacyMode)
        assertFalse(activity.findViewById<View>(R.id.qualityButton).isEnabled)
    }

    @Test
    fun missingDeviceIdFinishes() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraPanelActivity::class.java)
        val activity = Robolectric.buildActivity(CameraPanelActivity::class.java, intent).setup().get()
        // With no intent_devId extra, setup ends with the activity finishing.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun panelButtonsOpenTheirScreensAndPrivacyStopsTheControls() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraPanelActivity::class.java)
            .putExtra("intent_devId", "cam1")
        val activity = Robolectric.buildActivity(CameraPanelActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Started activities are read from the application's shadow, where this test expects the
        // panel's launches to appear.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        activity.findViewById<View>(R.id.settingsButton).performClick()
        assertEquals(CameraSettingActivity::class.java.name, app.nextStartedActivity.component?.className)
        // No litter box is linked: the link screen opens to choose one.
        activity.findViewById<View>(R.id.litterBoxButton).performClick()
        val link = app.nextStartedActivity
        assertEquals(CameraLitterBoxBindingActivity::class.java.name, link.component?.className)
        assertEquals("cam1", link.getStringExtra("cameraDeviceId"))
        // No preview runs, so playback opens at once.
        activity.findViewById<View>(R.id.playbackButton).performClick()
        assertEquals(CameraPlaybackActivity::class.java.name, app.nextStartedActivity.component?.className)
        // Turning privacy on stops the preview and disables speaking.
        activity.findViewById<View>(R.id.privacyButton).performClick()
        assertTrue(activity.privacyMode)
        assertFalse(activity.previewing)
        assertFalse(activity.findViewById<View>(R.id.speakButton).isEnabled)
    }
}
