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
import com.sytanix.purifier.activity.SmartSetEditActivity
import com.sytanix.purifier.activity.SmartSetListActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The purifier's panel and its smart set list open through its registered service with the device's sets from the brand's server;
 * the set editor refuses a set that starts when it ends and hands an edited set back to the list, which sends them all. */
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

    @Test
    fun theEditorRefusesAnEmptySpanAndAnEditedSetIsSentWithTheRest() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppGlobalManager.getService(IPurifierService::class.java)!!.startSmartSetListPage(host, device)
        val sets = open(SmartSetListActivity::class.java, shadowOf(host).nextStartedActivity)
        val list = sets.findViewById<RecyclerView>(com.sytanix.baseui.R.id.rvList)
        await("sets shown") { list.adapter!!.itemCount == 2 }

        // a new set starts and ends at 00:00: refused
        sets.rightView.performClick()
        val add = open(SmartSetEditActivity::class.java, shadowOf(sets).nextStartedActivity)
        add.binding.btnNext.performClick()
        assertEquals(add.getString(com.sytanix.common.resource.R.string.start_and_end_time_not_same), ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)

        list.measure(0, 0)
        list.layout(0, 0, 1080, 1600)
        list.getChildAt(1).findViewById<android.view.View>(com.sytanix.dev.purifier.R.id.rlContent).performClick()
        val editIntent = shadowOf(sets).nextStartedActivity
        val edit = open(SmartSetEditActivity::class.java, editIntent)
        assertEquals("20:00~22:00", edit.binding.tvPlanTime.text.toString())
        edit.binding.btnNext.performClick()
        shadowOf(sets).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        await("sets sent") { server.requests().any { it.startsWith("/api/v1/device/air_purifier/auto_time/edit") } }
        val body = server.requests().first { it.startsWith("/api/v1/device/air_purifier/auto_time/edit") }
        val starts = Regex("\"start_time_hour\":(\\d+)").findAll(body).map { it.groupValues[1].toInt() }.toList()
        assertTrue(body, body.contains("\"device_id\":5"))
        assertEquals(listOf(8, 20), starts)
    }
}
