/*
 * Opens TimerOptionActivity through its launch helper and lays out its list at a fixed size. It
 * waits until all seven rows exist, then checks the rounded-corner background of the first row's
 * cell. The measure and layout calls are needed because a RecyclerView that has not been laid out
 * has no child views.
 */
package com.calverex.smart.scene.condition.timer

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.condition.R
import com.sytanix.await
import com.sytanix.open
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimerOptionActivityTest {
    @Test
    fun theRepeatDaysListRoundsOnlyTheOuterCornersOfItsFirstRow() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The loops string "1000001" is passed as given; only the first row's shape is checked
        // here.
        TimerOptionActivity.launchTimerOption(caller, "1000001")
        // The page is built from the intent the caller actually started, so the launch helper's
        // extras are what it reads.
        val page = open(TimerOptionActivity::class.java, shadowOf(caller).nextStartedActivity)
        val list = page.findViewById<RecyclerView>(R.id.rv_timer_option)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        // The 1080 by 1920 size is assumed to be tall enough for all seven rows to be bound at
        // once.
        list.layout(0, 0, 1080, 1920)
        await("rows shown") { list.childCount == 7 }
        val first = list.getChildAt(0).findViewById<View>(R.id.cell_timer_option).background as GradientDrawable
        // GradientDrawable corner radii come in pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top two corners are rounded, at 12.
        assertArrayEquals(floatArrayOf(12f, 12f, 12f, 12f, 0f, 0f, 0f, 0f), first.cornerRadii, 0f)
    }
}
