/*
 * Checks that SwipeItemDebouncedClickListener forwards an accepted click and drops another one
 * arriving right after it. It accepts a click again once the main looper's clock has moved one
 * second on.
 */
package com.calverex.smart.family.widget

import android.app.Activity
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SwipeItemDebouncedClickListenerTest {
    @Test
    fun clicksWithinOneSecondAfterAnAcceptedClickAreDropped() {
        val clicked = mutableListOf<Int>()
        val listener = SwipeItemDebouncedClickListener { _, position -> clicked += position }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity).also { activity.setContentView(it) }
        listener.onItemClick(view, 1)
        listener.onItemClick(view, 2)
        // Robolectric's paused main looper advances its clock by exactly 1000 ms here. The third
        // click therefore falls outside the window started by the first click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        listener.onItemClick(view, 3)
        // Position 2 came before any time passed and is dropped.
        assertEquals(listOf(1, 3), clicked)
    }
}
