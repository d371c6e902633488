/*
 * Tests CameraPlaybackActivity in three ways: a camera absent from the home, a missing device id,
 * and the static helpers that label playback speeds and parse time-zone strings. Setup alone
 * brings the screen to the state checked; no looper is idled first.
 */
package com.tuya.smart.android.demo.camera

import android.content.Intent
import android.view.View
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CameraPlaybackActivityTest {
    @Test
    fun cameraMissingFromTheHomeIsShownOfflineWithNoRecordings() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraPlaybackActivity::class.java)
            .putExtra("intent_devId", "cam1")
            .putExtra("intent_initial_playback_time", 1_700_000_000_000L)
        // An initial playback time is passed, yet the screen still ends in the empty state, with
        // the time list and spinner hidden.
        val activity = Robolectric.buildActivity(CameraPlaybackActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyState).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.timeList).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading).visibility)
        assertEquals("The camera is offline", ShadowToast.getTextOfLatestToast())
        // Nothing plays, so only resume is offered, and it stays disabled with no recordings.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pause_btn).visibility)
        assertEquals(false, activity.findViewById<View>(R.id.resume_btn).isEnabled)
    }

    @Test
    fun missingDeviceIdFinishesWithAToast() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraPlaybackActivity::class.java)
        val activity = Robolectric.buildActivity(CameraPlaybackActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals("Operation failed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun speedLabelsAndTimeZones() {
        // Speed 0 is labelled 0.5x while 1 and 4 map to 1x and 4x, so value 0 means half speed.
        assertEquals("0.5x", CameraPlaybackActivity.speedToLabel(0))
        assertEquals("1x", CameraPlaybackActivity.speedToLabel(1))
        assertEquals("4x", CameraPlaybackActivity.speedToLabel(4))
        // An offset such as +08:00 becomes a GMT-offset zone id. A region name is trimmed before
        // lookup, as the padded Europe/Berlin shows.
        assertEquals("GMT+08:00", CameraPlaybackActivity.parseTimeZone("+08:00")!!.id)
        assertEquals("Europe/Berlin", CameraPlaybackActivity.parseTimeZone(" Europe/Berlin ")!!.id)
        // An unknown zone falls back to GMT, which is refused unless GMT was asked for.
        assertNull(CameraPlaybackActivity.parseTimeZone("Mars/Base"))
        // A blank string also gives null.
        assertNull(CameraPlaybackActivity.parseTimeZone(" "))
    }
}
