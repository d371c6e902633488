/*
 * Builds ThingCommonListPopover on the application context and drives it directly. Options given
 * as strings become RecyclerView rows whose clicks report their position and label to the item
 * listener. The arrow orientation chooses which of the up and down arrow views is visible, unless
 * hideArrow has hidden both.
 */
package com.calverex.smart.widget.common.popover

import android.view.View
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.calverex.smart.uicommoncomponents.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThingCommonListPopoverTest {

    @Test
    fun aClickedRowReportsItsPositionAndLabel() {
        val popover = ThingCommonListPopover(RuntimeEnvironment.getApplication())
        val clicks = mutableListOf<Pair<Int, String>>()
        popover.setOptions("Edit", "Delete")
        popover.setItemClickListener(object : IThingCommonPopoverItemListener {
            override fun onItemClick(position: Int, option: String) {
                clicks.add(position to option)
            }
        })
        // Measuring and laying the popover out at exactly 600 by 600 makes the RecyclerView create
        // and bind its rows; without a layout pass, findViewHolderForAdapterPosition returns null.
        val spec = MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY)
        popover.measure(spec, spec)
        popover.layout(0, 0, 600, 600)

        val rcv = popover.findViewById<RecyclerView>(R.id.rcv)
        assertEquals(2, rcv.adapter?.itemCount)
        rcv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf(1 to "Delete"), clicks)
    }

    @Test
    fun aHiddenArrowStaysHiddenWhenTheOrientationChanges() {
        val popover = ThingCommonListPopover(RuntimeEnvironment.getApplication())
        val up = popover.findViewById<View>(R.id.iv_arrow)
        val down = popover.findViewById<View>(R.id.iv_arrow_down)
        popover.setArrowOrientation(ThingCommonListPopover.ARROW_ORIENTATION_DOWN)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(up.visibility, down.visibility))

        popover.hideArrow()
        // After hideArrow, a later orientation change leaves both arrows gone instead of showing
        // the up one.
        popover.setArrowOrientation(ThingCommonListPopover.ARROW_ORIENTATION_UP)
        assertEquals(listOf(View.GONE, View.GONE), listOf(up.visibility, down.visibility))
    }
}
