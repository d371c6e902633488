/*
 * Gives the signed-in user a water fountain with a saved no-disturb window of 22:30 to 07:00, then
 * opens the mode settings page through the IWaterFountainService that AppGlobalManager returns.
 * One test follows the no-disturb row into its editor and saves. It then checks the window the
 * server holds, and that the page fetches the window again once the editor's result comes back.
 * The other test posts device data points on the EventBus and checks that the intermittent editor
 * starts from them and writes them to the device's status. Both tests hand results back with
 * receiveResult.
 */
package com.sytanix.waterfountain

import android.app.Activity
import android.os.Looper
import brandserver.Device
import com.sytanix.BrandStandIn
import com.sytanix.basesdk.product.waterfountain.model.EditNoDisturbTimeBean
import com.sytanix.basesdk.utils.ActionManager
import com.sytanix.await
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The fountain's mode settings (through its registered service) show the no-disturb window from the brand's server;
 * its editor saves the window there and closes once the server takes it. The intermittent mode's editor starts
 * from the times the device reports and sends them to the device. */
@RunWith(RobolectricTestRunner::class)
class FountainModesTest {
    private val brand = BrandStandIn()
    /**
     * Set in setUp for each test; the device record whose settings and status the tests read back.
     */
    private lateinit var fountain: Device

    @Before
    fun setUp() {
        brand.start()
        fountain = brand.device(brand.signIn(), "WATER_FOUNTAIN", "Kitchen")
        // the no-disturb window the app saved before
        assertTrue(ActionManager.checkResult(EditNoDisturbTimeBean.Send(fountain.id, 22, 30, 7, 0).apply()))
    }

    @After
    fun tearDown() = brand.stop()

    private fun openModes(): ModeSetEditActivity {
        // A plain activity serves only as the context whose shadow records the intent that
        // startModeEditPage starts.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppGlobalManager.getService(IWaterFountainService::class.java)!!.startModeEditPage(host, brand.bean(fountain))
        return open(ModeSetEditActivity::class.java, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun modeSettingsShowTheWindowAndTheEditorSavesIt() {
        val modes = openModes()
        // The window crosses midnight, since 07:00 comes before 22:30, so the text marks the end
        // time as the next day.
        await("window shown") { modes.binding.tvNoDisturbTime.text.toString() == "22:30-Next day07:00" }

        modes.binding.rlNoDisturb.performClick()
        val editIntent = shadowOf(modes).nextStartedActivity
        val edit = open(ModeNoDisturbActivity::class.java, editIntent)
        assertEquals("22:30", edit.binding.tvStartTime.text.toString())
        assertEquals("07:00", edit.binding.tvEndTime.text.toString())

        // Pressing next leaves the shown times unchanged, so the saved hours and minutes equal the
        // ones setUp stored.
        edit.binding.btnNext.performClick()
        await("saved and closed") { edit.isFinishing }
        val saved = fountain.settings["water_fountain_sleep_time"]!!
        assertEquals(listOf(22, 30, 7, 0), listOf("start_time_hour", "start_time_minute", "end_time_hour", "end_time_minute").map { saved[it].asInt })

        // Clearing the text first means the await below passes only if the page fetches the window
        // again after the result, and not from its first load.
        modes.binding.tvNoDisturbTime.text = ""
        shadowOf(modes).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        await("window fetched again") { modes.binding.tvNoDisturbTime.text.toString() == "22:30-Next day07:00" }
    }

    @Test
    fun theIntermittentEditorSendsTheReportedTimes() {
        val modes = openModes()
        // The first event carries another device id, and the editor later shows 5 rather than 9,
        // so that event is not used. The second event carries this fountain's uid with data points
        // 104 and 105.
        EventBus.getDefault().post(OnDpUpdateEvent().apply { devId = "other"; map["104"] = 9.0 })
        EventBus.getDefault().post(OnDpUpdateEvent().apply { devId = fountain.uid; map["104"] = 5.0; map["105"] = 10.0 })
        // Idling the main looper runs any work the posted events queued there before the
        // intermittent row is tapped.
        shadowOf(Looper.getMainLooper()).idle()

        modes.binding.rlJianxieMode.performClick()
        val editIntent = shadowOf(modes).nextStartedActivity
        val edit = open(ModeJianxieActivity::class.java, editIntent)
        val minute = edit.getString(com.sytanix.common.resource.R.string.minute_name)
        assertEquals("5$minute", edit.getBinding().tvYongquanTime.text.toString())
        assertEquals("10$minute", edit.getBinding().tvStopTime.text.toString())
        edit.getBinding().btnNext.performClick()
        await("times sent and closed") { edit.isFinishing }
        assertEquals(listOf(5, 10), listOf("work_time", "pause_time").map { fountain.status[it]!!.asInt })
        shadowOf(modes).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        // After the result, the paused text is the stop_value_time string filled with 10, the
        // pause the editor sent.
        assertEquals(modes.getString(com.sytanix.common.resource.R.string.stop_value_time, "10"), modes.binding.tvPaused.text.toString())
    }
}
