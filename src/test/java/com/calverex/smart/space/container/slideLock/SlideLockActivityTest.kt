/*
 * Opens SlideLockActivity with a background colour and an icon code in its extras. It checks that
 * the slider is built, that its icon container is tinted with that colour, and that a tap on the
 * outer container closes the screen with RESULT_CANCELED, so no unlock is reported.
 */
package com.calverex.smart.space.container.slideLock

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.calverex.smart.space.container.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SlideLockActivityTest {

    @Test
    fun opensTintedAndATapOutsideClosesWithoutUnlocking() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SlideLockActivity::class.java)
            .putExtra(SlideLockActivity.KEY_BG_COLOR, Color.RED)
            .putExtra(SlideLockActivity.KEY_UNICODE, "e601")
        val activity = Robolectric.buildActivity(SlideLockActivity::class.java, intent).setup().get()

        val slider = activity.findViewById<SlideLockView>(R.id.slidelock)
        // The slider must have its lock button ready right after setup.
        assertNotNull(slider.mLockBtn)
        val icon = slider.findViewById<FrameLayout>(R.id.icon_container)
        // The colour arrives as a background tint list rather than a drawable, so its default
        // colour is compared with Color.RED.
        assertEquals(Color.RED, ViewCompat.getBackgroundTintList(icon)!!.defaultColor)

        // The click lands on the container itself, outside the slider, so it counts as dismissing
        // rather than sliding.
        activity.findViewById<android.view.View>(R.id.rl_slide_lock_container).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
