/*
 * Opens the assist guide through AssistGuideActivity.openPage with two steps. The helper open
 * builds a host activity, lets openPage start the guide and builds the started intent into the
 * activity. The tests then click Next, Back and Close and read the ViewPager2 position, whether
 * the page is finishing and its result code.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.activator.core.kit.bean.GuideListItemBean
import com.calverex.smart.activator.device.guide.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The step guide's assist guide (AssistGuideActivity.openPage): its steps, walked with Next and Back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AssistGuideActivityTest {

    private fun open(): AssistGuideActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Two steps, so pages 0 and 1 exist and page 1 is the last.
        val steps = listOf("Hold the button", "Wait for the blink").map { GuideListItemBean().apply { guideStepTitle = it } }
        AssistGuideActivity.openPage(host, "Reset", null, null, null, steps, 7)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(AssistGuideActivity::class.java, intent).setup().get()
    }

    @Test
    fun nextAndBackWalkTheStepsAndNextOnTheLastEndsTheGuideDone() {
        val page = open()
        val pager = page.findViewById<ViewPager2>(R.id.viewpager)
        // Back is hidden on step 0 and is clicked only after Next has moved to step 1.
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_back).visibility)
        page.findViewById<View>(R.id.tv_next).performClick()
        // Idling lets the pager settle on the new page before currentItem is read.
        ShadowLooper.idleMainLooper()
        assertEquals(1, pager.currentItem)
        page.findViewById<View>(R.id.tv_back).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, pager.currentItem)

        page.findViewById<View>(R.id.tv_next).performClick()
        ShadowLooper.idleMainLooper()
        // Next on step 1, the last step, finishes the page with RESULT_OK instead of moving on.
        page.findViewById<View>(R.id.tv_next).performClick()
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun closeLeavesTheGuideWithoutADoneResult() {
        val page = open()
        // Close finishes the page, and the result code read back is RESULT_CANCELED, the activity
        // default, rather than RESULT_OK.
        page.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
    }
}
