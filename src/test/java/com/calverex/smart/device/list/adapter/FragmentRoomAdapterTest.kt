/*
 * Sets up FragmentRoomAdapter as a ViewPager2 adapter under a hosted fragment. A
 * DeviceListSwitcher and a page-change callback forward selections to onPageSelected. After an
 * update with an all-devices room and a kitchen room, the all-devices page lists every device,
 * including one with no room, and switching to the kitchen lists only its device. The test then
 * checks four more things: the style manager's change turns the shown page's list into a grid, an
 * unknown room id keeps the current room, and clearDeviceFragment leaves the pager with no pages.
 */
package com.calverex.smart.device.list.adapter

import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.device.list.DeviceListSwitcher
import com.calverex.smart.device.list.IScroller
import com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.ListenersHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FragmentRoomAdapterTest {

    /**
     * A room with the given id, the name "r" plus that id, and relationId "1".
     */
    private fun room(id: Long) = RoomUIBean().apply { setId(id); name = "r$id"; relationId = "1" }

    /**
     * A device whose room is stored under the "_room_belong_" property; passing null leaves it
     * without a room.
     */
    private fun device(id: String, room: RoomUIBean?) = HomeItemUIBean().apply {
        setId(id)
        updateProperty("_room_belong_", room)
    }

    @Test
    fun eachRoomPageShowsItsRoomsDevicesAndTheListSwitchesRoomsAndStyle() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Fragment()
        // The host fragment is added and committed at once, so it is attached before the adapter
        // is built on it.
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val pager = ViewPager2(activity)
        activity.setContentView(pager)
        // A no-op listener holder and scroller: the test only reads the pages' lists.
        val holder = object : ListenersHolder {
            override fun setDataApplyListener(listener: IDeviceDataApplyListener) {}
        }
        val scroller = object : IScroller {
            override fun scroll2Top(shouldCheck: Boolean) {}
        }
        val adapter = FragmentRoomAdapter(host, { emptyList() }, holder,
            object : RecyclerView.OnScrollListener() {}, scroller)
        pager.adapter = adapter
        adapter.setSwitcher(DeviceListSwitcher(pager))
        // Forwards page changes so the adapter knows which page is selected.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = adapter.onPageSelected(position)
        })
        val kitchen = room(5)
        adapter.update(listOf(room(RoomUIBean.ID_ALL_DEVICE), kitchen),
            listOf(device("lamp", kitchen), device("plug", null)))
        // Lets the pages be created and filled before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        // Device ids in the selected page's list, read through its RecyclerView's
        // BaseDeviceAdapter.
        fun shown() = (adapter.getSelectedPage()!!.rv!!.adapter as BaseDeviceAdapter).items
            .map { (it as HomeItemUIBean).id }
        // One page per room: the all-devices room and the kitchen.
        assertEquals(2, adapter.itemCount)
        // The all-devices page also shows the plug, though it has no room.
        assertEquals(listOf("lamp", "plug"), shown())

        // Moves the pager to the page of room 5, which becomes currentRoom once the selection
        // runs.
        adapter.switchToRoom(5)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(5L, adapter.currentRoom!!.id)
        assertEquals(listOf("lamp"), shown())

        // One change from the default list style gives a grid, applied to the selected page's
        // RecyclerView.
        adapter.styleManager.change()
        assertTrue(adapter.styleManager.isGridStyle)
        assertTrue(adapter.getSelectedPage()!!.rv!!.layoutManager is GridLayoutManager)

        adapter.switchToRoom(99) // no such room: the page stays
        assertEquals(5L, adapter.currentRoom!!.id)
        // Clearing drops every page, so the pager has nothing to show.
        adapter.clearDeviceFragment()
        assertEquals(0, adapter.itemCount)
    }
}
