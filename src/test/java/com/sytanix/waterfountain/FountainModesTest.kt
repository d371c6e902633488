package com.sytanix.waterfountain

import android.app.Activity
import android.os.Looper
import com.sytanix.BrandServer
import com.sytanix.await
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.product.waterfountain.WaterFountainConst
import com.sytanix.common.autoservice.IWaterFountainService
import com.sytanix.common.eventbus.OnDpUpdateEvent
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.open
import com.sytanix.waterfountain.activity.ModeJianxieActivity
import com.sytanix.waterfountain.activity.ModeNoDisturbActivity
import com.sytanix.waterfountain.activity.ModeSetEditActivity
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

/** The fountain's mode settings (through its registered service) show the no-disturb window from the brand's server;
 * its editor saves the window there and closes only once the server takes it. The intermittent mode's editor starts
 * from the times the device reports and sends them to the device. */
@RunWith(RobolectricTestRunner::class)
class FountainModesTest {
    @Volatile
    private var refuseEdit = true
    private val server = BrandServer({ path -> if (refuseEdit && path == WaterFountainConst.EDIT_NO_DISTURB_SET) 500 else 200 }) { path ->
        if (path == WaterFountainConst.GET_NO_DISTURB_SET)
            """{"start_time_hour":22,"start_time_minute":30,"end_time_hour":7,"end_time_minute":0}"""
        else null
    }

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.stop()

    private fun openModes(): ModeSetEditActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val device = PSDevice(name = "Kitchen", id = "7", productName = "Fountain", otherUuid = "tdev")
        AppGlobalManager.getService(IWaterFountainService::class.java)!!.startModeEditPage(host, device)
        return open(ModeSetEditActivity::class.java, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun modeSettingsShowTheWindowAndTheEditorSavesIt() {
        val modes = openModes()
        await("window shown") { modes.binding.tvNoDisturbTime.text.toString() == "22:30-Next day07:00" }

        modes.binding.rlNoDisturb.performClick()
        val editIntent = shadowOf(modes).nextStartedActivity
        val edit = open(ModeNoDisturbActivity::class.java, editIntent)
        assertEquals("22:30", edit.binding.tvStartTime.text.toString())
        assertEquals("07:00", edit.binding.tvEndTime.text.toString())

        // the server refuses the first save: the editor stays open
        edit.binding.btnNext.performClick()
        await("save tried") { server.sent(WaterFountainConst.EDIT_NO_DISTURB_SET).isNotEmpty() }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(edit.isFinishing)

        refuseEdit = false
        edit.binding.btnNext.performClick()
        await("saved and closed") { edit.isFinishing }
        val body = server.sent(WaterFountainConst.EDIT_NO_DISTURB_SET).last()
        assertTrue(body, body.contains("\"start_time_hour\":22") && body.contains("\"end_time_hour\":7") && body.contains("\"device_id\":7"))

        shadowOf(modes).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        await("window fetched again") { server.sent(WaterFountainConst.GET_NO_DISTURB_SET).size == 2 }
    }

    @Test
    fun theIntermittentEditorSendsTheReportedTimes() {
        val modes = openModes()
        EventBus.getDefault().post(OnDpUpdateEvent().apply { devId = "other"; map["104"] = 9.0 })
        EventBus.getDefault().post(OnDpUpdateEvent().apply { devId = "tdev"; map["104"] = 5.0; map["105"] = 10.0 })
        shadowOf(Looper.getMainLooper()).idle()

        modes.binding.rlJianxieMode.performClick()
        val editIntent = shadowOf(modes).nextStartedActivity
        val edit = open(ModeJianxieActivity::class.java, editIntent)
        val minute = edit.getString(com.sytanix.common.resource.R.string.minute_name)
        assertEquals("5$minute", edit.getBinding().tvYongquanTime.text.toString())
        assertEquals("10$minute", edit.getBinding().tvStopTime.text.toString())
        edit.getBinding().btnNext.performClick()
        await("times sent and closed") { edit.isFinishing }
        val body = server.sent("/api/v1/device/commands").single()
        assertTrue(body, body.contains("{\"code\":\"work_time\",\"value\":5}") && body.contains("{\"code\":\"pause_time\",\"value\":10}"))
        shadowOf(modes).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        assertEquals(modes.getString(com.sytanix.common.resource.R.string.stop_value_time, "10"), modes.binding.tvPaused.text.toString())
    }
}
