/*
 * Tests CameraVideoCallActivity's incoming-call screen. It opens on the incoming layout, and
 * accepting switches to the in-call layout. When the camera cannot connect, the call then ends
 * with a toast. Declining finishes at once, and an unanswered call closes itself after a timeout.
 */
package com.tuya.smart.android.demo.camera

import android.content.Intent
import android.os.Looper
import android.view.View
import com.sytanix.R
import org.junit.Assert.assertEquals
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
class CameraVideoCallActivityTest {
    /**
     * Builds and sets up the call screen for the given device id; null is passed through as the
     * extra.
     */
    private fun open(devId: String?) = Robolectric.buildActivity(
        CameraVideoCallActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CameraVideoCallActivity::class.java).putExtra("intent_devId", devId),
    ).setup().get()

    @Test
    fun answeringShowsTheCallAndACameraThatCannotConnectEndsIt() {
        val activity = open("cam1")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.incomingCallLayout).visibility)
        activity.findViewById<View>(R.id.acceptButton).performClick()
        assertTrue(activity.accepted)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.inCallLayout).visibility)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("The call could not be connected", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun decliningOrAnUnansweredMinuteClosesTheCall() {
        val declined = open("cam1")
        declined.findViewById<View>(R.id.declineButton).performClick()
        assertTrue(declined.isFinishing)
        val unanswered = open("cam2")
        // Advancing the main looper's clock by 61 seconds, just past a minute, fires the
        // unanswered timeout without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61))
        assertEquals("The call was not answered", ShadowToast.getTextOfLatestToast())
        assertTrue(unanswered.isFinishing)
    }
}
