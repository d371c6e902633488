/*
 * Checks TagManagerOptionsHub's popup. showHub gets an anchor view and two items whose actions
 * record their names. The popup's RecyclerView is found by a depth-first search of its content,
 * laid out, and its second row clicked. After the main looper idles, only Dissolve must have run
 * and the popup must be closed.
 */
package com.calverex.smart.family.roomwithtag.iview

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.theme.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TagManagerOptionsHubTest {
    /**
     * Depth-first search that returns the first RecyclerView in child order, or null if there is
     * none.
     */
    private fun rows(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { rows(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aTappedRowClosesTheHubAndRunsThatRow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = View(activity).also { activity.setContentView(it) }
        val tapped = mutableListOf<String>()
        val items = listOf("Rename", "Dissolve").map { name ->
            TagManagerHubItem(name, R.color.thing_theme_color_b4_n1, 14f) { tapped += name }
        }

        TagManagerOptionsHub.showHub(activity, anchor, items)
        val popup = shadowOf(activity.application).latestPopupWindow
        val list = rows(popup.contentView)!!
        list.measure(0, 0)
        list.layout(0, 0, 600, 400)
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Dissolve"), tapped)
        assertFalse(popup.isShowing)
    }
}
