/*
 * Opens the video guide page for a video URL in both its layouts, chosen by the full-screen flag.
 * It checks that a tap on the video surface before any video size is known leaves the page open.
 * Close finishes the page, and an empty video URL finishes it while it is being created.
 */
package com.calverex.smart.panel.common.guide

import android.app.Application
import android.view.TextureView
import android.view.View
import com.calverex.smart.panel.commons.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PanelVideoGuideActivityTest {

    /**
     * Only the video URL and the full-screen flag vary; the page id, the second URL and the last
     * flag are the same for every call.
     */
    private fun open(video: String, fullScreen: Boolean) = Robolectric.buildActivity(
        PanelVideoGuideActivity::class.java,
        PanelVideoGuideActivity.createIntent(RuntimeEnvironment.getApplication(), "p1", video, "https://x/y", fullScreen, true)
    ).setup().get()

    @Test
    fun aTapBeforeAnyVideoSizeStaysAndCloseEndsTheGuideInBothLayouts() {
        // Each pass builds a fresh activity, so the two layouts don't share a page.
        for (fullScreen in listOf(false, true)) {
            val guide = open("file:///guide.mp4", fullScreen)
            // No size reported yet, so the visible video area is empty and the tap opens nothing.
            guide.findViewById<TextureView>(R.id.player_surface).performClick()
            assertFalse(guide.isFinishing)
            guide.findViewById<View>(R.id.close).performClick()
            assertTrue(guide.isFinishing)
        }
    }

    @Test
    fun noVideoUrlFinishesAtOnce() {
        // The page finishes during setup, so isFinishing is already true when the activity is
        // returned.
        assertTrue(open("", false).isFinishing)
    }
}
