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

    @Suppress("UNCHECKED_CAST")
    private val services = MicroServiceManager::class.java.getDeclaredField("services")
        .apply { isAccessible = true }.get(MicroServiceManager.getInstance()) as MutableMap<String, MicroService>

    private val calls = ArrayList<String>()

    private var admin = true

    @Before
    @After
    fun forget() {
        listOf(AbsDeviceInitializeService::class, AbsDeviceListService::class)
            .forEach { services.remove(it.java.name) }
    }

    private fun useListScreen() {
        val controller = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IDeviceListController::class.java)) { _, m, args ->
            calls.add(m.name + (args?.joinToString(",", "(", ")") ?: "()"))
            if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as IDeviceListController
        serviceOf<AbsDeviceInitializeService>()!!.listConfig
            .setDeviceListController(controller)
            .setRelationManager(object : IRelationManager {
                override fun relationId() = 8L
                override fun isAdmin() = admin
                override fun isAdminRestricted() = false
            })
    }

    private fun room(id: Long) = RoomUIBean().apply { setId(id); name = "r$id"; relationId = "8" }

    private fun device(id: String, shared: Boolean = false) = HomeItemUIBean().apply {
        setId(id)
        isShared = shared
    }

    @Test
    fun anEmptyRoomShowsTheEmptyTipWithAddAndSharedDevicesFollowTheShareTip() {
        useListScreen()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Fragment()
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val pager = ViewPager2(activity)
        activity.setContentView(pager)
        val adapter = FragmentRoomAdapter(host,
            { listOf(NaEmptyTipDelegate(it), NaShareTipDelegate(it)) },
            object : ListenersHolder { override fun setDataApplyListener(listener: IDeviceDataApplyListener) {} },
            object : RecyclerView.OnScrollListener() {},
            object : IScroller { override fun scroll2Top(shouldCheck: Boolean) {} })
        pager.adapter = adapter
        adapter.setSwitcher(DeviceListSwitcher(pager))
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = adapter.onPageSelected(position)
        })
        adapter.update(listOf(room(RoomUIBean.ID_ALL_DEVICE), room(7)),
            listOf(device("lamp"), device("gift", shared = true)))
        shadowOf(Looper.getMainLooper()).idle()

        fun rows(): RecyclerView = adapter.getSelectedPage()!!.rv!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        val all = rows()
        val items = (all.adapter as com.calverex.smart.device.list.adapter.base.BaseDeviceAdapter).items
        assertEquals(3, items.size)
        assertTrue(items[1] is HomeUIShareTip)
        assertEquals("gift", (items[2] as HomeItemUIBean).id)
        all.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_share).performClick()
        assertEquals(listOf("onShareDevManagerClick()"), calls)

        adapter.switchToRoom(7)
        shadowOf(Looper.getMainLooper()).idle()
        val empty = rows().findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("No devices yet", empty.findViewById<TextView>(R.id.tv_no_devices).text.toString())
        val add = empty.findViewById<TextView>(R.id.tv_add_device)
        assertEquals(View.VISIBLE, add.visibility)
        add.performClick()
        assertEquals("onAddDeviceClick(true)", calls.last())
    }

    @Test
    fun hiddenLocalAndSharedDevicesGetTheirTipsInOrderAndOnlyAnAdminSeesAdd() {
        admin = false
        useListScreen()
        val config = serviceOf<AbsDeviceListService>()!!.externalDeviceListConfig!!
        val collapsed = room(RoomUIBean.ID_ALL_DEVICE)
        val shown = DefaultProvideShownData().provideShownData(config, listOf(
            device("gift", shared = true), device("hidden").apply { setHide(true) },
            device("lan").apply { isLocalDev = true }, device("lamp")), collapsed)
        // hidden devices collapse into their tip after the normal ones; then local, then shared
        assertEquals(listOf("lamp", "HomeUIHideTip", "HomeUIDeviceLocalTip", "lan", "HomeUIShareTip", "gift"),
            shown.map { (it as? HomeItemUIBean)?.id ?: it.javaClass.simpleName })
        assertTrue(shown[1] is HomeUIHideTip && shown[2] is HomeUIDeviceLocalTip)

        val empty = DefaultProvideShownData().provideShownData(config, emptyList(), collapsed).single() as HomeUIEmpty
        assertEquals("8", empty.relationId)
        assertEquals(false, empty.isAdmin)
    }
}
