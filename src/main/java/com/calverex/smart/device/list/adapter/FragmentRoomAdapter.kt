/*
 * Backs the device list's room pager. update stores copies of the rooms and devices, resets the
 * pager and tells the device list service only when the sequence of room ids changed, then pushes
 * fresh rows to each live page. createFragment gives each new page its style provider, scroll
 * listener, scroller, grid flag and rows, and records it by room id with a weak reference; that
 * record is how later updates and style changes reach it. onPageSelected sets the position that
 * currentRoom, getSelectedPage and scrollToTop use, and switchToRoom goes through the switcher
 * given to setSwitcher.
 */
package com.calverex.smart.device.list.adapter

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.DeviceListSwitcher
import com.calverex.smart.device.list.IScroller
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.DeviceInfoHolder
import com.calverex.smart.device.list.api.ui.IDeviceListStyleProvider
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.device.list.impl.DefaultProvideShownData
import java.lang.ref.WeakReference

/**
 * The device list's room pager: one page a room, each showing the devices of its room (the room
 * of id -1 shows them all). It is the list the device list service reports on: its style, its
 * selected room and its data-apply listeners.
 */
class FragmentRoomAdapter(
    fragment: Fragment,
    private val styleProvider: IDeviceListStyleProvider?,
    override val listenerHolder: ListenersHolder?,
    private val scrollListener: RecyclerView.OnScrollListener,
    private val scroller: IScroller
) : FragmentStateAdapter(fragment), DeviceInfoHolder {

    private var rooms: List<IRoomUIBean> = emptyList()
    private var devices: List<HomeItemUIBean> = emptyList()
    /**
     * Weak references keep this map from holding pages the pager has let go; cleared entries are
     * pruned in update.
     */
    private val pages = HashMap<Long, WeakReference<RoomDeviceFragment>>()
    private var switcher: DeviceListSwitcher? = null
    /**
     * Set only by onPageSelected and reset by clearDeviceFragment; it is not clamped when the
     * rooms shrink, so currentRoom and getSelectedPage then give null.
     */
    private var selected = 0
    private var gridStyle = false

    override val styleManager: DeviceInfoHolder.StyleManager = object : DeviceInfoHolder.StyleManager {
        override val isGridStyle: Boolean
            get() = gridStyle

        override fun change() {
            gridStyle = !gridStyle
            // Pages created later read gridStyle in createFragment, so only live pages need the
            // push here.
            livePages().forEach { it.setGridStyle(gridStyle) }
        }
    }

    override val currentRoom: IRoomUIBean?
        get() = rooms.getOrNull(selected)

    override fun getItemCount(): Int = rooms.size

    /**
     * Room ids serve as stable item ids; together with containsItem they let FragmentStateAdapter
     * keep a room's page across reorders and drop the page of a removed room.
     */
    override fun getItemId(position: Int): Long = rooms[position].id

    override fun containsItem(itemId: Long): Boolean = rooms.any { it.id == itemId }

    override fun createFragment(position: Int): Fragment {
        val room = rooms[position]
        return RoomDeviceFragment.newInstance(room.id).also {
            attach(it)
            it.setGridStyle(gridStyle)
            it.setItems(itemsOf(room))
            pages[room.id] = WeakReference(it)
        }
    }

    /** Shows these rooms, each page with the devices of its room. */
    fun update(rooms: List<IRoomUIBean>, devices: List<HomeItemUIBean>) {
        // Compares ids only, and in order: [-1, 5, 7] against [-1, 7, 5] counts as changed, while
        // a renamed room with the same id does not, and then only the live pages' rows are
        // refreshed below.
        val roomsChanged = rooms.map { it.id } != this.rooms.map { it.id }
        this.rooms = ArrayList(rooms)
        this.devices = ArrayList(devices)
        logDevList("FragmentRoomAdapter => update ${rooms.size} rooms, ${devices.size} items")
        if (roomsChanged) {
            notifyDataSetChanged()
            serviceOf<AbsDeviceListService>()?.onRoomListChanged(this.rooms)
        }
        pages.entries.removeAll { it.value.get() == null || !containsItem(it.key) }
        pages.forEach { (roomId, page) ->
            this.rooms.firstOrNull { it.id == roomId }?.let { page.get()?.setItems(itemsOf(it)) }
        }
    }

    fun setSwitcher(switcher: DeviceListSwitcher) {
        this.switcher = switcher
    }

    fun onPageSelected(position: Int) {
        selected = position
    }

    override fun switchToRoom(roomId: Long) {
        val position = rooms.indexOfFirst { it.id == roomId }
        // An unknown room gives -1 and nothing happens; the same holds for a call before
        // setSwitcher.
        if (position >= 0) switcher?.switchTo(position)
    }

    /** Drops every room page, as when the home has no devices left to show. */
    fun clearDeviceFragment() {
        rooms = emptyList()
        devices = emptyList()
        pages.clear()
        selected = 0
        notifyDataSetChanged()
    }

    fun getSelectedPage(): RoomDeviceFragment? =
        rooms.getOrNull(selected)?.let { pages[it.id]?.get() }

    fun scrollToTop() {
        getSelectedPage()?.scrollToTop()
    }

    private fun attach(page: RoomDeviceFragment) {
        page.styleProvider = styleProvider
        page.scrollListener = scrollListener
        page.scroller = scroller
    }

    private fun livePages() = pages.values.mapNotNull { it.get() }

    /**
     * The all-devices room gets the whole device list unfiltered; any other room keeps the devices
     * whose isThisRoom accepts its id.
     */
    private fun devicesOf(roomId: Long): List<HomeItemUIBean> =
        if (roomId == RoomUIBean.ID_ALL_DEVICE) devices else devices.filter { it.isThisRoom(roomId) }

    /** The room's rows: its devices with the tips the list's config calls for (empty, shared ...). */
    private fun itemsOf(room: IRoomUIBean): List<IHomeUIItem> {
        val config = serviceOf<AbsDeviceListService>()?.externalDeviceListConfig
        // Without the service or its config's relation manager, the rows are just the room's
        // devices.
        if (config?.relationManager == null) return devicesOf(room.id)
        return DefaultProvideShownData().provideShownData(config, devicesOf(room.id), room)
    }
}
