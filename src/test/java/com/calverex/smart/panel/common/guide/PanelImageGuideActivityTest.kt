/*
 * Checks the image guide page opened through its createIntent. With several images, the pager
 * holds wrap-around copies, starts on the first real image and shows the tabs, and the close
 * button finishes the page. A single image gets neither copies nor visible tabs.
 */
package com.calverex.smart.panel.common.guide

import android.app.Application
import android.view.View
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.panel.commons.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PanelImageGuideActivityTest {

    /**
     * Each URL becomes a guide image with its other two fields null; the page id "p1" and the
     * false flag are the same for every call.
     */
    private fun open(vararg urls: String): PanelImageGuideActivity {
        val images = urls.map { PanelGuideImage(it, null, null) }
        val intent = PanelImageGuideActivity.createIntent(RuntimeEnvironment.getApplication(), "p1", images, false)
        return Robolectric.buildActivity(PanelImageGuideActivity::class.java, intent).setup().get()
    }

    @Test
    fun severalImagesScrollInALoopStartingOnTheFirstAndCloseEndsTheGuide() {
        val guide = open("file:///a.png", "file:///b.png", "file:///c.png")
        val pager = guide.findViewById<ViewPager2>(R.id.pager)
        // The last image is copied in front and the first at the end, so swiping wraps around.
        assertEquals(5, pager.adapter!!.itemCount)
        // Position 1 is the first real image, because position 0 holds the copy of the last; with
        // a, b and c the items are c, a, b, c, a.
        assertEquals(1, pager.currentItem)
        assertEquals(View.VISIBLE, guide.findViewById<View>(R.id.tabs).visibility)
        guide.findViewById<ImageView>(R.id.close).performClick()
        assertTrue(guide.isFinishing)
    }

    @Test
    fun oneImageShowsNoTabsAndNoCopies() {
        val guide = open("file:///a.png")
        // One image gives exactly one item, the image itself with no copy on either side.
        assertEquals(1, guide.findViewById<ViewPager2>(R.id.pager).adapter!!.itemCount)
        assertEquals(View.GONE, guide.findViewById<View>(R.id.tabs).visibility)
    }
}
