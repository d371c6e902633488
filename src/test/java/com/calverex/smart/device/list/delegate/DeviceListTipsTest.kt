/*
 * Drives the device list's tip rows: the empty-room tip, the shared-device tip, the hidden-device
 * tip, and the order DefaultProvideShownData gives them. Each test first installs a recording
 * IDeviceListController proxy and a relation manager on the initialize service's config. It then
 * shows rooms through FragmentRoomAdapter in a ViewPager2, or binds a delegate directly. Taps are
 * checked against the recorded controller calls. The initialize and list services are removed from
 * the manager's registry before and after each test, so state from one test does not carry into
 * the next.
 */
package com.calverex.smart.device.list.delegate

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.DeviceListSwitcher
import com.calverex.smart.device.list.IScroller
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.adapter.FragmentRoomAdapter
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeUIDeviceLocalTip
import com.calverex.smart.device.list.api.bean.ui.HomeUIEmpty
import com.calverex.smart.device.list.api.bean.ui.HomeUIHideTip
import com.calverex.smart.device.list.api.bean.ui.HomeUIShareTip
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.api.ui.IDeviceListStyleProvider
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.device.list.impl.DefaultProvideShownData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceListTipsTest {

    /**
     * Reads the manager's private registry map by reflection so that registrations can be dropped
     * by name.
     */
    @Suppress("UNCHECKED_CAST")
    private val services = MicroServiceManager::class.java.getDeclaredField("services")
        .apply { isAccessible = true }.get(MicroServiceManager.getInstance()) as MutableMap<String, MicroService>

    /**
     * Each controller call is recorded as its method name plus its arguments, for example
     * "onAddDeviceClick(true)" or "onShareDevManagerClick()".
     */
    private val calls = ArrayList<String>()

    /**
     * The relation manager reads this on every call, so a test can change it before the list asks.
     */
    private var admin = true

    @Before
    @After
    fun forget() {
        listOf(AbsDeviceInitializeService::class, AbsDeviceListService::class)
            .forEach { services.remove(it.java.name) }
    }

    private fun useListScreen() {
        // A dynamic proxy must not return null for a primitive boolean result, since unboxing it
        // would throw; so boolean methods answer false and all others null.
        val controller = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IDeviceListController::class.java)) { _, m, args ->
            calls.add(m.name + (args?.joinToString(",", "(", ")") ?: "()"))
            if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as IDeviceListController
        // The controller and a relation for home 8 go onto the config of whichever initialize
        // service the manager supplies.
        serviceOf<AbsDeviceInitializeService>()!!.listConfig
            .setDeviceListController(controller)
            .setRelationManager(object : IRelationManager {
                override fun relationId() = 8L
                override fun isAdmin() = admin
                override fun isAdminRestricted() = false
            })
    }

    /**
     * relationId "8" matches the relation manager's id of 8.
     */
    private fun room(id: Long) = RoomUIBean().apply { setId(id); name = "r$id"; relationId = "8" }

    private fun device(id: String, shared: Boolean = false) = HomeItemUIBean().apply {
        setId(id)
        isShared = shared
    }

    /**
     * Hosts the rooms as in the app. A fragment is committed at once so the adapter has a live
     * host, ViewPager2 page selections are forwarded to the adapter, and the main looper is idled
     * after update so posted fragment and list work runs before the test reads rows.
     */
    private fun showRooms(delegates: IDeviceListStyleProvider, rooms: List<RoomUIBean>,
                          devices: List<HomeItemUIBean>): FragmentRoomAdapter {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Fragment()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val pager = ViewPager2(activity)
        activity.setContentView(pager)
        val adapter = FragmentRoomAdapter(host,
            delegates,
            object : ListenersHolder { override fun setDataApplyListener(listener: IDeviceDataApplyListener) {} },
            object : RecyclerView.OnScrollListener() {},
            object : IScroller { override fun scroll2Top(shouldCheck: Boolean) {} })
        pager.adapter = adapter
        adapter.setSwitcher(DeviceListSwitcher(pager))
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = adapter.onPageSelected(position)
        })
        adapter.update(rooms, devices)
        shadowOf(Looper.getMainLooper()).idle()
        return adapter
    }

    /**
     * A RecyclerView creates view holders only during layout, so it is measured and laid out at
     * 1080x1920 first; otherwise findViewHolderForAdapterPosition returns null.
     */
    private fun rows(adapter: FragmentRoomAdapter): RecyclerView =
        adapter.getSelectedPage()!!.rv!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    @Test
    fun anEmptyRoomShowsTheEmptyTipWithAddAndSharedDevicesFollowTheShareTip() {
        useListScreen()
        // The lambda is the style provider: given a context, it returns the delegates that render
        // tip rows.
        val adapter = showRooms({ listOf(NaEmptyTipDelegate(it), NaShareTipDelegate(it)) },
            listOf(room(RoomUIBean.ID_ALL_DEVICE), room(7)), listOf(device("lamp"), device("gift", shared = true)))
        fun rows() = rows(adapter)
        val all = rows()
        val items = (all.adapter as com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter).items
        // The all-devices room yields lamp, the share tip, then gift: the shared device is placed
        // after its tip.
        assertEquals(3, items.size)
        assertTrue(items[1] is HomeUIShareTip)
        assertEquals("gift", (items[2] as HomeItemUIBean).id)
        all.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_share).performClick()
        assertEquals(listOf("onShareDevManagerClick()"), calls)

        // Room 7 has no devices in this data, so its page shows only the empty tip.
        adapter.switchToRoom(7)
        shadowOf(Looper.getMainLooper()).idle()
        val empty = rows().findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("No devices yet", empty.findViewById<TextView>(R.id.tv_no_devices).text.toString())
        val add = empty.findViewById<TextView>(R.id.tv_add_device)
        // "Add" is visible here because the relation manager reports admin = true.
        assertEquals(View.VISIBLE, add.visibility)
        add.performClick()
        assertEquals("onAddDeviceClick(true)", calls.last())
    }

    @Test
    fun aRoomOfHiddenDevicesShowsTheHideTipWhoseTapsGoToTheControllerAndExpandingRefreshesIt() {
        useListScreen()
        val room = room(RoomUIBean.ID_ALL_DEVICE)
        val hidden = listOf(device("hidden").apply { setHide(true) })
        val adapter = showRooms({ listOf(NaHideDevGroupTipDelegate(it, false)) }, listOf(room), hidden)
        var tip = rows(adapter).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Show hidden devices", tip.findViewById<TextView>(R.id.hint).text.toString())
        // In the bound-delegate test, layout2 is visible only when every device is hidden (allHide
        // = true).
        assertEquals(View.VISIBLE, tip.findViewById<View>(R.id.layout2).visibility)
        tip.findViewById<View>(R.id.suffixView).performClick()
        tip.findViewById<View>(R.id.icon).performClick()
        // startsWith is used because the tip's string form continues with its room, which is not
        // compared.
        assertTrue(calls[0], calls[0].startsWith("onHideAllDevGoDevManager(false,HomeUIHideTip{allHide=true, open=false"))
        assertTrue(calls[1], calls[1].startsWith("onShowOrHideDevTag(HomeUIHideTip{allHide=true, open=false"))

        // the controller expands the room: its hidden devices come above the tip, refreshed in place
        room.setDevOpen(true)
        adapter.update(listOf(room), hidden)
        val list = rows(adapter).adapter as com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter
        // The new rows can arrive after work off the main thread. So this sleeps 20 ms and idles
        // the main looper, up to 100 times (about two seconds), until two rows exist.
        repeat(100) { if (list.items.size < 2) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        tip = rows(adapter).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Collapse hidden devices", tip.findViewById<TextView>(R.id.hint).text.toString())
        // Once the room is expanded, layout2 is gone even though all its devices are still hidden.
        assertEquals(View.GONE, tip.findViewById<View>(R.id.layout2).visibility)
    }

    @Test
    fun aHideTipPayloadRefreshesOnlyWhatChangedAndTheManagerPromptLeavesOnceADeviceShows() {
        useListScreen()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Binding the delegate directly, with no list, lets each call's payloads be chosen
        // exactly.
        val delegate = NaHideDevGroupTipDelegate(activity, true)
        val holder = delegate.onCreateViewHolder(android.widget.FrameLayout(activity))
        val room = room(3)
        val allHidden = HomeUIHideTip(true, false, room)
        // An empty payload list means a full bind.
        delegate.onBindViewHolder(listOf(allHidden), 0, holder, mutableListOf<Any>())
        val view = holder.itemView
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.layout2).visibility)

        val someShown = HomeUIHideTip(false, false, room)
        // The hint is overwritten so the test can tell whether the next bind writes it again.
        view.findViewById<TextView>(R.id.hint).text = "kept"
        // The diff payload from allHidden to someShown is applied; the plain string beside it is
        // ignored.
        delegate.onBindViewHolder(listOf(someShown), 0, holder, mutableListOf<Any>(allHidden.diff(someShown), "ignored"))
        assertEquals(View.GONE, view.findViewById<View>(R.id.layout2).visibility)
        // an "allHide" change falls through to the expand state, which binds the hint again
        assertEquals("Show hidden devices", view.findViewById<TextView>(R.id.hint).text.toString())

        view.findViewById<TextView>(R.id.hint).text = "kept"
        // With only an unknown payload nothing is rebound, so the marker text survives.
        delegate.onBindViewHolder(listOf(someShown), 0, holder, mutableListOf<Any>("ignored"))
        assertEquals("kept", view.findViewById<TextView>(R.id.hint).text.toString())
    }

    @Test
    fun hiddenLocalAndSharedDevicesGetTheirTipsInOrderAndOnlyAnAdminSeesAdd() {
        // Set before the config is built, so the empty row below sees a non-admin.
        admin = false
        useListScreen()
        val config = serviceOf<AbsDeviceListService>()!!.externalDeviceListConfig!!
        val collapsed = room(RoomUIBean.ID_ALL_DEVICE)
        // The input order is scrambled (shared, hidden, local, normal) to show that grouping comes
        // from provideShownData, not from the input order. In the collapsed all-devices room the
        // hidden device appears only as its tip, with no row of its own.
        val shown = DefaultProvideShownData().provideShownData(config, listOf(
            device("gift", shared = true), device("hidden").apply { setHide(true) },
            device("lan").apply { isLocalDev = true }, device("lamp")), collapsed)
        // hidden devices collapse into their tip after the normal ones; then local, then shared
        assertEquals(listOf("lamp", "HomeUIHideTip", "HomeUIDeviceLocalTip", "lan", "HomeUIShareTip", "gift"),
            shown.map { (it as? HomeItemUIBean)?.id ?: it.javaClass.simpleName })
        assertTrue(shown[1] is HomeUIHideTip && shown[2] is HomeUIDeviceLocalTip)

        // With no devices, the room yields a single HomeUIEmpty row, which carries the relation id
        // as the string "8" and the admin flag.
        val empty = DefaultProvideShownData().provideShownData(config, emptyList(), collapsed).single() as HomeUIEmpty
        assertEquals("8", empty.relationId)
        assertEquals(false, empty.isAdmin)
    }
}
