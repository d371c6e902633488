package com.calverex.smart.device_detail

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.ImageView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device_detail.utils.ElectionGatewayUtils
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.bean.PanelUiBean
import com.calverex.smart.sdk.bean.DeviceBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ElectionGatewayTest {

    private val devices = ArrayList<DeviceBean>()
    private val opened = ArrayList<Pair<String?, Boolean>>()

    private fun device(id: String, order: Int, category: String = "ab3", commId: String = id) = DeviceBean().apply {
        devId = id; name = "gw $id"; homeDisplayOrder = order; this.category = category; communicationId = commId
    }

    @Before
    fun setUp() {
        val manager = MicroServiceManager.getInstance()
        manager.registerService(AbsDeviceDataService::class.java.name, object : AbsDeviceDataService() {
            override fun getDataApi() = object : IDeviceDataApi {
                override fun getElectionSupportDevices() = ArrayList(devices)
                override fun updateCache() {}
                override fun getCachedDeviceById(devId: String) = devices.find { it.devId == devId }
            }
        })
        manager.registerService(AbsPanelCallerService::class.java.name, object : AbsPanelCallerService() {
            override fun goPanel(activity: Activity, devId: String?, panelUiBean: PanelUiBean?, panelBundle: Bundle?,
                                 extraBundle: Bundle?, needCheckPanel: Boolean) {
                opened.add(devId to (extraBundle?.getBoolean("isGalaxyLinkGatewayShortcut") == true))
            }
        })
    }

    @Test
    fun severalGatewaysOpenThePickerSortedByOrderAndATapOpensThePanel() {
        devices += listOf(device("a", 1), device("b", 5))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ElectionGatewayUtils.router(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ElectionGatewayActivity::class.java.name, intent.component?.className)

        val screen = Robolectric.buildActivity(ElectionGatewayActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvList)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf("b" to true), opened)
    }

    @Test
    fun oneGatewayOpensItsPanelAndNoneDoesNothing() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ElectionGatewayUtils.router(host)
        ElectionGatewayUtils.router(null)
        assertTrue(opened.isEmpty())
        devices += device("only", 0)
        ElectionGatewayUtils.router(host)
        assertEquals(listOf("only" to true), opened)
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun theToolbarsBackIconClosesThePicker() {
        val screen = Robolectric.buildActivity(ElectionGatewayActivity::class.java).setup().get()
        screen.toolBar.children.first { it.javaClass == ImageView::class.java }.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun subDeviceNeedsDynamicGatewayVendorAndAnotherCommunicationId() {
        assertTrue(ElectionGatewayUtils.isElectionSubDevice(device("d", 0, "ab3,x", "gw")))
        assertFalse(ElectionGatewayUtils.isElectionSubDevice(device("d", 0, "ab3", "d")))
        assertFalse(ElectionGatewayUtils.isElectionSubDevice(device("d", 0, "ab1", "gw")))
        assertFalse(ElectionGatewayUtils.isElectionSubDevice(device("d", 0, "a", "gw")))
    }
}
