/*
 * Checks how DeviceFilterUtil flattens rooms and a home into flat entry lists, where devices and
 * groups share one sequence ordered by display order. A home's roomless devices come first, and
 * devices already placed in a room appear only once. Every fixture is built by two helpers that
 * reuse the id as the name, so the assertions compare ids.
 */
package com.calverex.smart.family.utils

import android.app.Application
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceFilterUtilTest {
    /**
     * The id doubles as the name, so a device entry reads the same in either field.
     */
    private fun dev(id: String, order: Int) = DeviceBean().apply { devId = id; name = id; displayOrder = order }

    /**
     * Every room built here is roomId 3, named "Hall", and holds one group with id 9 and
     * displayOrder 2. That order sits between devices of order 1 and 3.
     */
    private fun room(vararg devs: DeviceBean) = RoomBean().apply {
        roomId = 3; name = "Hall"
        deviceList = devs.toList()
        groupList = listOf(GroupBean().apply { id = 9; name = "g"; displayOrder = 2 })
    }

    @Test
    fun roomEntriesAreSortedByDisplayOrder() {
        val t = DeviceFilterUtil.transferTRoomBean(listOf(room(dev("a", 3), dev("b", 1))))
        // Trace: b has order 1, group 9 has order 2 and a has order 3, so the ids are
        // ["b","9","a"]. The group's numeric id shows up as the string "9".
        assertEquals(listOf("b", "9", "a"), t[0].ids.map { it.id })
        assertEquals(listOf("Hall"), t[0].ids.map { it.roomName }.distinct())
    }

    @Test
    fun roomlessDevicesComeFirstAndPlacedOnesAreNotRepeated() {
        val home = HomeBean().apply {
            rooms = listOf(room(dev("a", 1)))
            // "a" is listed both loose in the home and inside the room, but the expected list
            // holds it once, after the group.
            deviceList = listOf(dev("a", 0), dev("loose", 0))
            groupList = listOf(GroupBean().apply { id = 9 })
        }
        val list = DeviceFilterUtil.transferRoomDeviceList(1L, home)
        assertEquals(listOf("loose", "9", "a"), list.map { it.id })
        // The roomless device carries no room name.
        assertEquals(null, list[0].roomName)
    }

    @Test
    fun filteredRoomsAreReturned() {
        val room = TRoomBean().apply { roomId = 77; name = "Den" }
        assertEquals(listOf(room), DeviceFilterUtil.filterTRoomBean(listOf(room)))
    }
}
