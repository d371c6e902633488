package com.sytanix.waterfountain

import android.app.Activity
import android.os.Looper
import com.sytanix.BrandServer
import com.sytanix.await
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.product.waterfountain.WaterFountainConst
import com.sytanix.common.autoservice.IWaterFountainService
import com.sytanix.common.utils.AppGlobalManager
import com.sytanix.open
import com.sytanix.waterfountain.activity.ModeNoDisturbActivity
import com.sytanix.waterfountain.activity.ModeSetEditActivity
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
 * its editor saves the window there and closes only once the server takes it. */
@RunWith(RobolectricTestRunner::class)
class NoDisturbTest {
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

    private fun sent(path: String) = server.requests().filter { it.startsWith(path) }

    @Test
    fun modeSettingsShowTheWindowAndTheEditorSavesIt() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val device = PSDevice(name = "Kitchen", id = "7", productName = "Fountain", otherUuid = "tdev")
        AppGlobalManager.getService(IWaterFountainService::class.java)!!.startModeEditPage(host, device)
        val modes = open(ModeSetEditActivity::class.java, shadowOf(host).nextStartedActivity)
        await("window shown") { modes.binding.tvNoDisturbTime.text.toString() == "22:30-Next day07:00" }

        modes.binding.rlNoDisturb.performClick()
        val editIntent = shadowOf(modes).nextStartedActivity
        val edit = open(ModeNoDisturbActivity::class.java, editIntent)
        assertEquals("22:30", edit.binding.tvStartTime.text.toString())
        assertEquals("07:00", edit.binding.tvEndTime.text.toString())

        // the server refuses the first save: the editor stays open
        edit.binding.btnNext.performClick()
        await("save tried") { sent(WaterFountainConst.EDIT_NO_DISTURB_SET).isNotEmpty() }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(edit.isFinishing)

        refuseEdit = false
        edit.binding.btnNext.performClick()
        await("saved and closed") { edit.isFinishing }
        val body = sent(WaterFountainConst.EDIT_NO_DISTURB_SET).last()
        assertTrue(body, body.contains("\"start_time_hour\":22") && body.contains("\"end_time_hour\":7") && body.contains("\"device_id\":7"))

        shadowOf(modes).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        await("window fetched again") { sent(WaterFountainConst.GET_NO_DISTURB_SET).size == 2 }
    }
}
