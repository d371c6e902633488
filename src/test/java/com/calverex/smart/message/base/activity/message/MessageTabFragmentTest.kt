/*
 * Hosts MessageTabFragment in a bare FragmentActivity and checks that its pager holds three pages.
 * Posting MessageInEdit on the SDK event bus should hide the toolbar's tab view and show a done
 * button, and clicking done should swap them back. Both views are read from the fragment's
 * toolbar, and the same two references are checked after each step.
 */
package com.calverex.smart.message.base.activity.message

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.message.base.event.MessageInEdit
import com.calverex.smart.message.base.adapter.ViewPagerAdapter
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.ScrollViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageTabFragmentTest {
    @Test
    fun showsOneTabAPageAndSwapsTabsForDoneWhileEditing() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MessageTabFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // commitNow attaches the fragment at once, and idling the main looper runs anything its
        // view setup posted before the pager is read.
        shadowOf(Looper.getMainLooper()).idle()

        val pager = fragment.requireView().findViewById<ScrollViewPager>(com.sytanix.R.id.vp_message)
        assertEquals(3, (pager.adapter as ViewPagerAdapter).count)
        // The tab strip is taken to be the toolbar's last child.
        val tabs = fragment.toolBar.getChildAt(fragment.toolBar.childCount - 1)
        assertEquals(View.VISIBLE, tabs.visibility)

        // No looper idle follows the post, so the assertions depend on the bus delivering the
        // event before post returns.
        ThingSdk.getEventBus().post(MessageInEdit(2))
        val done = fragment.toolBar.findViewById<TextView>(com.sytanix.R.id.tv_right_color)
        assertEquals(View.GONE, tabs.visibility)
        assertEquals(View.VISIBLE, done.visibility)

        done.performClick()
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(View.GONE, done.visibility)
    }
}
