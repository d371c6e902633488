package com.sytanix.litterbox

import android.app.Activity
import android.os.Looper
import com.sytanix.BrandServer
import com.sytanix.await
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.common.autoservice.ILitterBoxService
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.resource.R
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.litterbox.activity.NightNoDisturbActivity
import com.sytanix.litterbox.activity.RegularCleanEditActivity
import com.sytanix.litterbox.activity.RegularCleanListActivity
import com.sytanix.litterbox.activity.SmartSettingActivity
import com.sytanix.open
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

/** The litter box's smart settings (through its registered service) open the regular clean list, which adds a clean
 * from its edit page to the device's list on the brand's server, and the night no-disturb page, which shows the
 * window from the server and switches the device's sleep. */
@RunWith(RobolectricTestRunner::class)
class RegularCleanTest {
    private val server = BrandServer { path ->
        if (path.endsWith("periodic_cleaning/list"))
            """{"rows":[{"repeat_days":"1111111","start_time_hour":20,"start_time_minute":0,"is_enabled":true},""" +
                """{"repeat_days":"1000000","start_time_hour":8,"start_time_minute":0,"is_enabled":false}]}"""
        else if (path.endsWith("sleep_time/get"))
            """{"start_time_hour":22,"start_time_minute":30,"end_time_hour":7,"end_time_minute":0,"repeat_days":"1111100"}"""
        else "{}"
    }
    private val device = PSDevice(name = "Hall", id = "7", productName = "Litter box", otherUuid = "ldev")

    private fun openSmartSettings(): SmartSettingActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppGlobalManager.getService(ILitterBoxService::class.java)!!.startSmartSettingPage(host, device)
        return open(SmartSettingActivity::class.java, shadowOf(host).nextStartedActivity)
    }

    private fun commands() = server.requests().filter { it.startsWith("/api/v1/device/commands") }

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun smartSettingsOpenTheCleanListAndAnAddedCleanIsSentWithTheRest() {
        val settings = openSmartSettings()
        settings.binding.rlClean.performClick()
        val list = open(RegularCleanListActivity::class.java, shadowOf(settings).nextStartedActivity)
        await("cleans shown") { list.listDataAdapter!!.mData.size == 2 }
        assertEquals(listOf(8, 20), list.listDataAdapter!!.mData.map { it.start_time_hour })

        // with regular clean off, adding is refused
        list.binding.btnNext.performClick()
        assertEquals(list.getString(R.string.regular_clean) + list.getString(R.string.not_start_use), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(list).nextStartedActivity)

        list.binding.cbToggle.isChecked = true
        await("switch sent") { server.requests().any { it.startsWith("/api/v1/device/commands") && it.contains("t_cleasw") } }
        list.binding.btnNext.performClick()
        val editIntent = shadowOf(list).nextStartedActivity
        val edit = open(RegularCleanEditActivity::class.java, editIntent)
        edit.binding.btnNext.performClick()
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        await("list sent") { server.requests().any { it.startsWith("/api/v1/device/litter_box/periodic_cleaning/edit") } }
        val body = server.requests().first { it.startsWith("/api/v1/device/litter_box/periodic_cleaning/edit") }
        val starts = Regex("\"start_time_hour\":(\\d+)").findAll(body).map { it.groupValues[1].toInt() }.toList()
        assertTrue(body, body.contains("\"device_id\":7"))
        assertEquals(listOf(0, 8, 20), starts)
    }

    @Test
    fun theNightNoDisturbPageShowsTheWindowAndSwitchesSleep() {
        val settings = openSmartSettings()
        settings.binding.rlNoDisturb.performClick()
        val page = open(NightNoDisturbActivity::class.java, shadowOf(settings).nextStartedActivity)
        await("window shown") { page.binding.tvPlanTime.text.toString() == "22:30-7:0" }

        // a report for another device changes nothing
        EventBus.getDefault().post(OnDpUpdateEvent().apply { devId = "other"; map["10"] = true })
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.binding.cbToggle.isChecked)
        assertTrue(commands().isEmpty())

        page.binding.cbToggle.performClick()
        await("sleep sent") { commands().isNotEmpty() }
        val body = commands().single()
        assertTrue(body, body.contains("\"sleep\"") && body.contains("true") && body.contains("\"7\""))
    }
}
