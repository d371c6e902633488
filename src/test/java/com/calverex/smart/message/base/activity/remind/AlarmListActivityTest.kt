/*
 * Checks two things on AlarmListActivity, each opened through launchForResult from a plain caller
 * activity. First, the select control toggles its label, and saving with no devices loaded closes
 * the page without setting a result. Second, system bar insets pad the toolbar at the top and the
 * list at the bottom. Each test builds the page from the intent the caller's shadow queued.
 */
package com.calverex.smart.message.base.activity.remind

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.usecase.ServerType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlarmListActivityTest {

    @Test
    fun selectAllTogglesItsLabelAndSaveWithNoDevicesLoadedClosesWithoutAResult() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // launchForResult starts the page from the caller, with a device id, a server type and 7.
        AlarmListActivity.launchForResult(caller, "dev1", ServerType.SMS, 7)
        val page = Robolectric.buildActivity(AlarmListActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()

        val select = page.findViewById<TextView>(R.id.tvSelect)
        select.performClick()
        // The first tap selects all, so the label offers to deselect; the second tap restores the
        // original label.
        assertEquals(page.getString(R.string.thing_deselect), select.text.toString())
        select.performClick()
        assertEquals(page.getString(R.string.thing_select), select.text.toString())

        val saveLabel = page.getString(com.sytanix.R.string.save)
        // The save action is found by its text among the toolbar's direct children; first throws
        // if none matches.
        val toolbar = page.toolBar!!
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .filterIsInstance<TextView>().first { it.text.toString() == saveLabel }.performClick()
        assertTrue(page.isFinishing)
        // RESULT_CANCELED is the default result, so this confirms the save set no result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
    }

    @Test
    fun theSystemBarInsetsPadTheToolbarAboveAndTheListBelow() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AlarmListActivity.launchForResult(caller, "dev1", ServerType.PHONE, 7)
        val page = Robolectric.buildActivity(AlarmListActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val toolbarTop = page.findViewById<View>(com.calverex.smart.uispecs.R.id.toolbar_top_view)
        // 24 px at the top and 48 px at the bottom make the two paddings easy to tell apart.
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build()

        // Insets are dispatched to the toolbar's top view alone, yet the list's bottom padding is
        // checked too, so the test expects that one dispatch to pad both.
        val left = ViewCompat.dispatchApplyWindowInsets(toolbarTop, insets)
        assertEquals(24, toolbarTop.paddingTop)
        assertEquals(48, page.findViewById<View>(R.id.personal_activity_alarm_list).paddingBottom)
        // The insets returned must be consumed, so views further along get nothing.
        assertTrue(left.isConsumed)
    }
}
