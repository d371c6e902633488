package com.sytanix.purifier

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.BrandServer
import com.sytanix.await
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.autoservice.IPurifierService
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.open
import com.sytanix.purifier.activity.PurifierMainActivity
import com.sytanix.purifier.activity.SmartSetListActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The purifier's panel and its smart set list open through its registered service with the device's sets from the brand's server. */
@RunWith(RobolectricTestRunner::class)
class PurifierPanelTest {
    private val server = BrandServer { path ->
        if (path.endsWith("auto_time/list"))
            """{"rows":[{"repeat_days":"1","wind_speed":2,"start_time_hour":20,"start_time_minute":0,"is_enabled":true,"end_time_hour":22,"end_time_minute":0},""" +
                """{"repeat_days":"2","wind_speed":1,"start_time_hour":8,"start_time_minute":15,"is_enabled":true,"end_time_hour":9,"end_time_minute":0}]}"""
        else "{}"
    }
    private val device = PSDevice(name = "Bedroom", id = "5", productName = "Purifier", otherUuid = "pdev")

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun serviceOpensTheSmartSetsInTimeOrder() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppGlobalManager.getService(IPurifierService::class.java)!!.startSmartSetListPage(host, device)
        val sets = open(SmartSetListActivity::class.java, shadowOf(host).nextStartedActivity)

        val list = sets.findViewById<RecyclerView>(com.sytanix.baseui.R.id.rvList)
        await("sets shown") { list.adapter!!.itemCount == 2 }
        assertEquals(8, sets.listDataAdapter!!.mData[0].start_time_hour)
        val sent = server.requests().last { it.contains("auto_time/list") }
        assertTrue(sent, sent.contains("\"device_id\":5"))
    }

    @Test
    fun serviceOpensThePanelWithItsPickerAndShowsTheCountdown() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppGlobalManager.getService(IPurifierService::class.java)!!.startMainPage(host, device)
        val panel = open(PurifierMainActivity::class.java, shadowOf(host).nextStartedActivity)
        assertEquals("Purifier", panel.titleView2.text.toString())

        EventBus.getDefault().post(OnDpUpdateEvent().apply { devId = "pdev"; map["19"] = 125.0 })
        shadowOf(Looper.getMainLooper()).idle()
        val id = com.sytanix.dev.purifier.R.id.tvHour
        assertEquals("02", panel.findViewById<TextView>(id).text.toString())
    }
}
