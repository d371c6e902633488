/*
 * Drives a device's timer pages under Robolectric. A panel activity asks the router for the timer
 * route, and the started TimerActivity lists the timers that the timer plugin's timer instance
 * holds for a per-run device id. Adding and editing go through TimerSettingActivity and its day
 * and option pickers. Each hop reads the next started intent from the starting activity's shadow,
 * builds the target from that intent, and hands results back with receiveResult. After clicks and
 * route calls the main looper must be idled, so posted work and callbacks run before the
 * assertions read the pages or the timer store.
 */
package com.calverex.smart.timer.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device_detail.currentHomeWith
import com.calverex.smart.device_detail.leaveHomeOf
import com.calverex.smart.device_detail.rowsOf
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.interior.api.IThingTimerPlugin
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.Timer
import com.calverex.smart.sdk.bean.TimerTask
import com.calverex.smart.rnplugin.trctpanelmanager.PanelManagerPresenterFactory
import com.calverex.smart.rnplugin.trctpanelmanager.config.PanelConfig
import com.calverex.smart.timer.ui.activity.MeshAlarmActivity
import com.calverex.smart.timer.ui.activity.OptionChooseActivity
import com.calverex.smart.timer.ui.activity.TimerActivity
import com.calverex.smart.timer.ui.activity.TimerOptionActivity
import com.calverex.smart.timer.ui.activity.TimerSettingActivity
import com.calverex.smart.uispecs.component.NumberPicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** A device's timer pages, opened by the device's timer route from its panel. */
@RunWith(RobolectricTestRunner::class)
class TimerPagesTest {
    /**
     * The nanoTime suffix gives each test instance its own device id, so timers one test leaves in
     * the shared timer store are not seen by another; tearDown passes this id to leaveHomeOf.
     */
    private val devId = "porch-plug-${System.nanoTime()}"

    @After
    fun tearDown() = leaveHomeOf(devId)

    /**
     * This getter runs again on every access, so each helper uses whatever timer instance the
     * plugin exposes at that moment.
     */
    private val cloud get() = PluginManager.service(IThingTimerPlugin::class.java).timerInstance

    /**
     * Runs the tasks now due on the paused main looper without advancing its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Writes the system 12/24-hour setting as its digits, "12" or "24"; the rows test shows that
     * the pages format times to follow it.
     */
    private fun clock(hours: Int) =
        Settings.System.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.System.TIME_12_24, "$hours")

    /**
     * Returns at once after the call, so it only sees timers if getAllTimerList calls back before
     * returning; otherwise, and on error, the result is the empty list.
     */
    private fun cloudTimers(): List<Timer> {
        var timers: List<Timer> = emptyList()
        cloud.getAllTimerList(devId, TimerDeviceTypeEnum.DEVICE, object : IThingDataCallback<List<TimerTask>> {
            // Each TimerTask's timerList is flattened, so two tasks with two timers each give four
            // entries.
            override fun onSuccess(result: List<TimerTask>) { timers = result.flatMap { it.timerList } }
            override fun onError(errorCode: String?, errorMessage: String?) {}
        })
        return timers
    }

    /**
     * Adds a timer straight to the store, bypassing the pages, with an empty task name and "{}"
     * actions. Time is HH:mm and loops is a seven-character day mask that starts on Sunday, as the
     * repeat test's 0101000 for Mon Wed shows. Both callbacks are left empty, so the outcome is
     * not checked.
     */
    private fun cloudAdd(time: String, loops: String) = cloud.addTimer(
        ThingTimerBuilder.Builder().taskName("").devId(devId).time(time).loops(loops).actions("{}").build(),
        object : IResultCallback {
            override fun onSuccess() {}
            override fun onError(code: String?, error: String?) {}
        })

    /** The device's panel asks the router for its timer page, with the extras the device's timer entry gives. */
    private fun timerPage(dps: String? = null): TimerActivity {
        // The device is put in the current home before the panel is built with its id as the devId
        // extra.
        currentHomeWith(DeviceBean().apply { devId = this@TimerPagesTest.devId; name = "Porch plug" })
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ThingRCTSmartPanelActivity::class.java).putExtra("devId", devId))
            .setup().get()
        // newAlarm is the route. extra_gwid and extra_devid both carry the device id, and extra_dp
        // carries the data-point JSON, which is null when a test passes none.
        UrlRouter.execute(UrlRouter.makeBuilder(panel, "newAlarm", Bundle().apply {
            putString("extra_gwid", devId)
            putString("extra_devid", devId)
            putString("extra_dp", dps)
        }))
        idle()
        // The router starts the page from the panel, so the intent is read back from the panel's
        // shadow and the page is built from that intent, extras included.
        val started = shadowOf(panel).nextStartedActivity
        assertEquals(TimerActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(TimerActivity::class.java, started).setup().get()
    }

    private fun rows(page: TimerActivity, count: Int) = rowsOf(page.findViewById(R.id.rv_lv_clock_time), count)

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** Opens the add (or edit) page the list started, sets the time (and what [pick] sets) and saves; returns the page. */
    private fun save(list: TimerActivity, hour: Int, minute: Int, meridiem: Int = 0, pick: (TimerSettingActivity) -> Unit = {}): TimerSettingActivity {
        idle()
        val started = shadowOf(list).nextStartedActivity
        // Fails unless the list's next started activity is the setting page.
        assertEquals(TimerSettingActivity::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(TimerSettingActivity::class.java, started).setup().get()
        page.findViewById<NumberPicker>(R.id.np_hour).value = hour
        page.findViewById<NumberPicker>(R.id.np_minute).value = minute
        page.findViewById<NumberPicker>(R.id.np_meridiem).value = meridiem
        pick(page)
        // Saving goes through the toolbar's save menu item, as a tap on the save action would.
        page.toolBar.menu.performIdentifierAction(R.id.action_menu_save, 0)
        idle()
        if (shadowOf(page).resultCode == Activity.RESULT_OK) {
            shadowOf(list).receiveResult(started, Activity.RESULT_OK, null)
            idle()
        }
        return page
    }

    @Test
    fun aTimerAddedFromTheDevicesTimerPageIsListedSwitchedAndDeleted() {
        // A 24-hour clock makes the row text the stored HH:mm unchanged.
        clock(24)
        val list = timerPage()
        // An empty list shows its tips background; its tv_empty_func view is the add button
        // clicked below.
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.rl_list_background_tips).visibility)

        list.findViewById<View>(R.id.tv_empty_func).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(save(list, 7, 30)).resultCode)
        assertEquals(listOf("07:30"), cloudTimers().map { it.time })
        val row = rows(list, 1).single()
        assertEquals("07:30", text(row, R.id.tv_day_time))
        assertEquals("Once", text(row, R.id.tv_weekday))

        // After the row's switch is tapped, the stored timer's status reads 0.
        row.findViewById<View>(R.id.sb_open_clock_time).performClick()
        assertEquals(0, cloudTimers().single().status)

        // A long press opens a confirmation dialog. Its positive button deletes the timer, and the
        // list falls back to its empty tips.
        row.performLongClick()
        idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(cloudTimers().isEmpty())
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.rl_list_background_tips).visibility)
    }

    @Test
    fun daysPickedFromTheAddPagesRepeatRowAreTheTimersRepeat() {
        clock(24)
        val list = timerPage()
        list.findViewById<View>(R.id.tv_empty_func).performClick()
        save(list, 8, 0) { page ->
            page.findViewById<View>(R.id.rl_add_alarm_repeat_layout).performClick()
            idle()
            val started = shadowOf(page).nextStartedActivity
            assertEquals(TimerOptionActivity::class.java.name, started.component?.className)
            val picker = Robolectric.buildActivity(TimerOptionActivity::class.java, started).setup().get()
            // The day picker lists Sunday first, so index 1 is Monday, 3 is Wednesday and 5 is
            // Friday.
            val days = rowsOf(picker.findViewById(R.id.rv_choose_clock_day), 7)
            assertEquals(listOf("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"), days.map { text(it, R.id.tv_weekday) })
            // Monday and Wednesday picked; Friday picked and unpicked.
            for (day in listOf(1, 3, 5, 5)) {
                // Rows are looked up again on each pass, so each click lands on the view that is
                // bound to that position at the time.
                rowsOf(picker.findViewById(R.id.rv_choose_clock_day), 7)[day].performClick()
                idle()
            }
            val checked = rowsOf(picker.findViewById(R.id.rv_choose_clock_day), 7)
                .map { it.findViewById<View>(R.id.iv_choose).visibility == View.VISIBLE }
            assertEquals(listOf(false, true, false, true, false, false, false), checked)
            // A back press is how the picker returns its choice. Its result code and intent are
            // then delivered to the add page by hand.
            picker.onBackPressed()
            shadowOf(page).receiveResult(started, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            idle()
            assertEquals("Mon Wed", page.findViewById<TextView>(R.id.tv_add_alarm_repeat_setting).text.toString())
        }
        // In the Sunday-first mask, positions 1 and 3 set give 0101000; Friday's two taps cancel
        // each other out.
        assertEquals(listOf("0101000"), cloudTimers().map { it.loops })
    }

    @Test
    fun aValuePickedForThePanelsDataPointShowsInItsRowOnTheAddPage() {
        // One data point whose range keys true and false show as On and Off. Selected 0 makes the
        // row start on On.
        val list = timerPage("""[{"dpId":"1","dpName":"Switch","rangeKeys":["true","false"],"rangeValues":["On","Off"],"selected":0}]""")
        list.findViewById<View>(R.id.tv_empty_func).performClick()
        save(list, 7, 0) { page ->
            val row = rowsOf(page.findViewById(R.id.rv_add_alarm_list), 1).single()
            assertEquals("On", text(row, R.id.tv_option))
            row.performClick()
            val started = shadowOf(page).nextStartedActivity
            assertEquals(OptionChooseActivity::class.java.name, started.component?.className)
            val picker = Robolectric.buildActivity(OptionChooseActivity::class.java, started).setup().get()
            // Picking the row at index 1 chooses the second range value, Off.
            rowsOf(picker.findViewById(R.id.rv_option), 2)[1].performClick()
            picker.onBackPressed()
            shadowOf(page).receiveResult(started, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            idle()
            assertEquals("Off", text(rowsOf(page.findViewById(R.id.rv_add_alarm_list), 1).single(), R.id.tv_option))
        }
    }

    @Test
    fun aMeshDevicesPanelOpensItsTimerListCoveredWhileTheDeviceIsOffline() {
        // The same device object is changed below to make it offline without registering it again.
        val device = DeviceBean().apply { devId = this@TimerPagesTest.devId; name = "Mesh bulb"; isBleMesh = true; isCloudOnline = true }
        currentHomeWith(device)
        val panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ThingRCTSmartPanelActivity::class.java).putExtra("devId", devId))
            .setup().get()
        fun timers(): MeshAlarmActivity {
            // Each call builds a mesh-device presenter for this id on the panel.
            // gotoDpAlarmActivity, given an empty dp list, is expected to start MeshAlarmActivity.
            PanelManagerPresenterFactory.getPanelPresenter(PanelConfig(PanelConfig.TYPE_MESH_DEVICE, devId, -1, false, System.nanoTime()), panel)
                .gotoDpAlarmActivity("[]", "", 0, 0)
            idle()
            val started = shadowOf(panel).nextStartedActivity
            assertEquals(MeshAlarmActivity::class.java.name, started.component?.className)
            return Robolectric.buildActivity(MeshAlarmActivity::class.java, started).setup().get()
        }

        val online = timers()
        // While the device is online, the page has no help view at all, so findViewById returns
        // null, and the empty list shows its tips.
        assertEquals(null, online.findViewById<View>(R.id.tv_help))
        assertEquals(View.VISIBLE, online.findViewById<View>(R.id.rl_list_background_tips).visibility)

        device.isCloudOnline = false
        // Once the device is offline, a newly opened page carries the help row that explains why
        // timers can't be set.
        assertEquals("Why can't I set timers now?", timers().findViewById<TextView>(R.id.tv_help).text.toString())
        PanelManagerPresenterFactory.clear()
    }

    @Test
    fun rowsNameTheRepeatDaysAndShowTimesAsThePhonesClockDoes() {
        // On a 12-hour clock, 13:05 shows as 01:05 PM, 00:30 as 12:30 AM and 12:00 as 12:00 PM, so
        // midnight and noon both read 12.
        clock(12)
        cloudAdd("13:05", "0111110")
        cloudAdd("00:30", "1000001")
        cloudAdd("12:00", "1111111")
        cloudAdd("09:15", "0000000")
        // The rows come in the order the timers were added.
        val rows = rows(timerPage(), 4)
        assertEquals(listOf("01:05 PM", "12:30 AM", "12:00 PM", "09:15 AM"), rows.map { text(it, R.id.tv_day_time) })
        // Monday to Friday set names Weekdays, Sunday plus Saturday names Weekends, all seven name
        // Every day, and none names Once.
        assertEquals(listOf("Weekdays", "Weekends", "Every day", "Once"), rows.map { text(it, R.id.tv_weekday) })
    }

    @Test
    fun aTwelveHourPickSavesTheTwentyFourHourTime() {
        clock(12)
        val list = timerPage()
        list.findViewById<View>(R.id.tv_empty_func).performClick()
        // Hour 12 with meridiem 0 is read as 12:10 AM.
        save(list, 12, 10, meridiem = 0)
        rows(list, 1)[0].performClick()
        // Editing it: the pickers start at 12:10 AM, and 1 PM is saved as 13:00.
        idle()
        // Peeking leaves the edit intent queued, so the save below reads that same intent and
        // edits this timer instead of adding a new one.
        val started = shadowOf(list).peekNextStartedActivity()
        val edit = Robolectric.buildActivity(TimerSettingActivity::class.java, started).setup().get()
        assertEquals(12, edit.findViewById<NumberPicker>(R.id.np_hour).value)
        assertEquals(0, edit.findViewById<NumberPicker>(R.id.np_meridiem).value)
        // The first edit page is closed without saving; the save below builds a second page from
        // the same intent.
        edit.finish()
        save(list, 1, 0, meridiem = 1)
        // Hour 1 with meridiem 1 is 1 PM, stored as 13:00. It replaces the earlier time, so only
        // one timer remains.
        assertEquals(listOf("13:00"), cloudTimers().map { it.time })
    }

    @Test
    fun aTimerGoneFromTheCloudCantBeSwitchedOrSavedAndTheListShowsWhatIsLeft() {
        clock(24)
        cloudAdd("06:00", "0000000")
        val list = timerPage()
        val row = rows(list, 1).single()
        row.performClick()
        // Deletes the timer in the store after the row tap has queued its edit page but before
        // that page saves. The callback is null, so the delete's result is not checked.
        cloud.updateTimerStatus(devId, TimerDeviceTypeEnum.DEVICE, cloudTimers().map { it.timerId }, TimerUpdateEnum.DELETE, null)

        // Its edit page can't save it: the error shows and the page stays.
        val edit = save(list, 8, 0)
        // A failed save leaves RESULT_CANCELED, so save delivers no result to the list.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).resultCode)
        assertEquals("no such timer", ShadowToast.getTextOfLatestToast())

        // Its switch fails too, and the list is read again: the timer is gone.
        row.findViewById<View>(R.id.sb_open_clock_time).performClick()
        idle()
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.rl_list_background_tips).visibility)
    }

    @Test
    fun aDeviceRemovedWhileItsTimersAreOpenGetsNoTimerAndItsAddPageSaysSoAndCloses() {
        val list = timerPage()
        // The device leaves its homes while the list is already open and before the add page
        // starts.
        ThingHomeSdk.removeDeviceFromHomes(devId)
        list.findViewById<View>(R.id.tv_empty_func).performClick()
        idle()
        val page = Robolectric.buildActivity(TimerSettingActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertEquals("Device removed", ShadowToast.getTextOfLatestToast())
        assertEquals(false, page.isFinishing)
        // The page is still open after the toast and has finished once 15 seconds of looper time
        // have run, so it closes after a delay rather than at once.
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS)
        assertTrue(page.isFinishing)
        // No timer reaches the store for the removed device.
        assertTrue(cloudTimers().isEmpty())
    }
}
