/*
 * Opens the sort page from a long press outside a whole house, replays a drag of the first row to
 * the last place through the page's own touch-helper callback, saves with the toolbar's first
 * right action and checks the stored order and that the page finishes.
 */
package com.calverex.smart.scene.home.sort

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.DefaultItemTouchHelper
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.sytanix.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the scene database and services start empty.
@Config(instrumentedPackages = ["com.calverex.smart.scene.business", "com.calverex.smart.scene.home", "com.calverex.smart.scene.repository"])
class SceneSortDragTest : SceneBatchManageTestBase() {

    /** A drag as the page's touch helper reports it: the move, then the moved row. */
    private fun drag(rows: RecyclerView, from: Int, to: Int) {
        // The page's DefaultItemTouchHelper is one of the list's item decorations, and exactly one
        // is expected.
        val helper = (0 until rows.itemDecorationCount).map(rows::getItemDecorationAt).filterIsInstance<DefaultItemTouchHelper>().single()
        // The private callback field is read by reflection so the drag runs the page's own move
        // handling without touch events.
        val callback = DefaultItemTouchHelper::class.java.getDeclaredField("callback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        val src = rows.findViewHolderForAdapterPosition(from)!!
        val target = rows.findViewHolderForAdapterPosition(to)!!
        // onMove and then onMoved, in the order ItemTouchHelper calls them during a drag; the two
        // zeros are the drop coordinates.
        callback.onMove(rows, src, target)
        callback.onMoved(rows, src, from, target, to, 0, 0)
        idle(500)
    }

    @Test
    fun aLongPressedCardOpensTheSortPageWhereARowDraggedToTheEndIsSavedThere() {
        val sort = managePage(wholeHouse = false)
        val before = storedNames()
        val rows = sort.findViewById<RecyclerView>(R.id.rv_sort_list).laidOut()
        assertEquals(3, rows.adapter?.itemCount)

        drag(rows, 0, 2)
        sort.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0)!!.performClick()
        idle { storedNames() != before }

        // Moving row 0 to position 2 shifts the others up: names A, B, C are stored as B, C, A.
        assertEquals(listOf(before[1], before[2], before[0]), storedNames())
        assertEquals(true, sort.isFinishing)
    }
}
