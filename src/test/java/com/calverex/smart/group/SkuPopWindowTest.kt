/*
 * Exercises the room picker popup built from a level header entry and an entry holding two rooms.
 * The test lays the popup's list out by hand so its rows exist. It then checks the confirm label's
 * count of checked rooms and that the reset button unchecks them. Last, it checks that confirm
 * hands the listener only the room IDs checked at that moment.
 */
package com.calverex.smart.group

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.group.bean.LevelOrRoomBean
import com.calverex.smart.group.bean.RoomEntry
import com.calverex.smart.group.view.IRoomSelectedListener
import com.calverex.smart.group.view.SkuPopWindow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SkuPopWindowTest {

    private fun room(id: Long, name: String) = RoomEntry().apply { roomId = id; this.name = name }

    @Test
    fun checkedRoomsAreHandedOnConfirmAndResetClearsThem() {
        val level = LevelOrRoomBean().apply { type = LevelOrRoomBean.LEVEL; name = "Floor 1" }
        // Left with its default type, this entry becomes the row of room checkboxes, in insertion
        // order: Kitchen (5), then Hall (7).
        val rooms = LevelOrRoomBean().apply { roomBeans.add(room(5, "Kitchen")); roomBeans.add(room(7, "Hall")) }
        val chosen = ArrayList<Set<Long>>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pop = SkuPopWindow(activity, arrayListOf(level, rooms), object : IRoomSelectedListener {
            override fun selectedRooms(selectedRooms: HashSet<Long>) {
                // The set is copied so the recorded value stays as it was at confirm time,
                // whatever the popup does with its own set afterwards.
                chosen += HashSet(selectedRooms)
            }
        })
        pop.show()
        val list = pop.contentView.findViewById<RecyclerView>(R.id.rlSKU)
        // A RecyclerView creates no child rows until it is measured and laid out; without this,
        // getChildAt below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 1200)
        // Row 1 is the room entry; its checkbox 1 is Hall, so after the click the label counts one
        // checked room.
        val boxes = list.getChildAt(1) as ViewGroup
        (boxes.getChildAt(1) as CheckBox).performClick()
        val confirm = pop.contentView.findViewById<TextView>(R.id.tvSKUConfirm)
        assertEquals("Done (1)", confirm.text.toString())
        // Reset clears Hall's check, so the count drops back to zero.
        pop.contentView.findViewById<View>(R.id.tvSKUResume).performClick()
        assertEquals("Done (0)", confirm.text.toString())
        (boxes.getChildAt(0) as CheckBox).performClick()
        // Only Kitchen, checked after the reset, is passed on; Hall does not come back.
        confirm.performClick()
        assertEquals(listOf(setOf(5L)), chosen)
    }
}
