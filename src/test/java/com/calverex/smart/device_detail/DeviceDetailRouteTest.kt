package com.calverex.smart.device_detail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.bean.User
import com.facebook.drawee.backends.pipeline.Fresco
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.scene.home.device.DeviceScenesActivity
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.wrapper.api.ThingWrapper
import com.sytanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceDetailRouteTest {
    @After
    fun tearDown() {
        // Other tests find devices and the current home in the same SDK stand-in.
        ThingHomeSdk.removeDeviceFromHomes("desk-lamp-9")
        MicroContext.findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            ?.shiftCurrentRelation(0L, null)
        ThingHomeSdk.getUserInstance().removeUser()
    }

    /** The routes the router couldn't open. */
    private val failedRoutes = mutableListOf<UrlBuilder>()

    /** Idles the main looper until the list shows [count] rows (its cells decide off the main thread). */
    private fun rowsOf(list: RecyclerView, count: Int): List<View> {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) >= count) break
            Thread.sleep(20)
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Opens the panel of a device of the current home and taps its settings entry: the detail page starts. */
    private fun openDetailOf(lamp: DeviceBean): DeviceDetailActivity {
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) { failedRoutes += urlBuilder }
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // The app starts the image library when it is created; the header row shows the device's icon.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        ThingHomeSdk.getUserInstance().loginSuccess(User())
        lateinit var home: HomeBean
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", listOf("Kitchen"), object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { home = bean }
            override fun onError(code: String?, error: String?) {}
        })
        home.deviceList = mutableListOf(lamp)
        home.rooms[0].deviceList = mutableListOf(lamp)
        MicroContext.findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            .shiftCurrentRelation(home.homeId, home.name)
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ThingRCTSmartPanelActivity::class.java).putExtra("devId", lamp.devId))
            .setup().get()

        panel.findViewById<View>(R.id.panel_device_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(panel).nextStartedActivity
        assertEquals(DeviceDetailActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(DeviceDetailActivity::class.java, started).setup().get()
    }

    private fun lamp(shared: Boolean) = DeviceBean().apply { devId = "desk-lamp-9"; name = "Desk lamp"; setIsOnline(true); isShare = shared }

    private fun texts(rows: List<View>) = rows.mapNotNull { it.findViewById<TextView>(R.id.menu_list_title)?.text?.toString() }

    @Test
    fun thePanelSettingsEntryOpensTheDeviceDetailWithTheDevicesNameRoomAndRemoveRows() {
        val detail = openDetailOf(lamp(false))
        val rows = rowsOf(detail.findViewById(R.id.rv_recycler_device_info), 2)
        assertEquals("Desk lamp", rows[0].findViewById<TextView>(R.id.tv_panel_device_name_tv).text.toString())
        assertEquals("Room: Kitchen", rows[0].findViewById<TextView>(R.id.tv_panel_device_location_dev).text.toString())
        val footer = rows.last() as TextView
        assertEquals("Remove Device", footer.text.toString())
    }

    @Test
    fun theScenesRowOpensTheDevicesScenesAndIsHiddenForASharedDevice() {
        val detail = openDetailOf(lamp(false))
        val rows = rowsOf(detail.findViewById(R.id.rv_recycler_device_info), 4)
        val scenes = rows.first { it.findViewById<TextView>(R.id.menu_list_title)?.text == "Scenes and automations" }
        scenes.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(DeviceScenesActivity::class.java.name, started.component?.className)
        assertEquals("desk-lamp-9", started.getStringExtra("extra_device_id"))

        ThingHomeSdk.removeDeviceFromHomes("desk-lamp-9")
        val shared = openDetailOf(lamp(true))
        val sharedRows = rowsOf(shared.findViewById(R.id.rv_recycler_device_info), 2)
        assertEquals(false, "Scenes and automations" in texts(sharedRows))
    }

    @Test
    fun theNetworkRowOfAWiredDeviceAsksForItsNetworkPageAndIsHiddenForAWirelessOne() {
        val wired = lamp(false).apply { devAttribute = 4096L }
        val detail = openDetailOf(wired)
        val rows = rowsOf(detail.findViewById(R.id.rv_recycler_device_info), 5)
        rows.first { it.findViewById<TextView>(R.id.menu_list_title)?.text == "Device network" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No page takes the DeviceNetInfo route yet: the router reports the request it got.
        val asked = failedRoutes.single { it.target == "DeviceNetInfo" }
        assertEquals("desk-lamp-9", asked.params.getString("devId"))

        ThingHomeSdk.removeDeviceFromHomes("desk-lamp-9")
        val wireless = openDetailOf(lamp(false))
        assertEquals(false, "Device network" in texts(rowsOf(wireless.findViewById(R.id.rv_recycler_device_info), 4)))
    }
}
