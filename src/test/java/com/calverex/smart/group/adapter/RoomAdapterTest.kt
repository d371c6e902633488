/*
 * Binds the first of two rooms in RoomAdapter and taps its name three times. Each tap should flip
 * that room's check state and report it to the listener as a select or an unselect, while the
 * second room stays unchecked.
 */
package com.calverex.smart.group.adapter

import android.app.Application
import android.widget.FrameLayout
import com.calverex.smart.group.bean.RoomEntry
import com.calverex.smart.group.view.IRoomSelectListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomAdapterTest {
    @Test
    fun tapTogglesOnlyTheTappedRoomAndTellsTheListener() {
        val context = RuntimeEnvironment.getApplication()
        val rooms = arrayListOf(RoomEntry().apply { roomId = 7; name = "Kitchen" }, RoomEntry().apply { roomId = 8; name = "Hall" })
        val got = mutableListOf<String>()
        val adapter = RoomAdapter(context, rooms, object : IRoomSelectListener {
            override fun selectRoom(roomId: Long) { got.add("select:$roomId") }
            override fun unselectRoom(roomId: Long) { got.add("unselect:$roomId") }
        })
        // A bare FrameLayout is enough as the parent for inflating the row.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals("Kitchen", holder.tvLevelName.text.toString())

        // Taps alternate, starting from unchecked: select, unselect, select, so room 7 ends
        // checked.
        holder.tvLevelName.performClick()
        holder.tvLevelName.performClick()
        holder.tvLevelName.performClick()

        assertEquals(listOf("select:7", "unselect:7", "select:7"), got)
        // Room 8 was never bound or tapped, so its flag must stay false.
        assertFalse(rooms[1].isCheck)
        assertEquals(true, rooms[0].isCheck)
    }
}
