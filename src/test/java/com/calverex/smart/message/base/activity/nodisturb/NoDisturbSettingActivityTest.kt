/*
 * Covers do-not-disturb periods across several pages: saving the default period, finding it in the
 * period list reached from push settings, adding and cancelling a one-off period from the quick
 * rows, and choosing repeat days on the weekday page. periods reads the SDK's full period list,
 * and the tests compare counts before and after each action, so periods left by other tests do not
 * affect the result. State such as push status and stored periods can carry over between tests,
 * which is why one test turns alarm pushes back on first.
 */
package com.calverex.smart.message.base.activity.nodisturb

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.R
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO
import com.calverex.smart.sdk.bean.push.PushType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NoDisturbSettingActivityTest {

    /**
     * Runs before each test, so every activity sees the application context.
     */
    @Before
    fun setUp() {
        MicroContext.setApplication(RuntimeEnvironment.getApplication())
    }

    /**
     * Returns the list only if the SDK calls back before getAllDNDList returns; on error or a late
     * callback it returns an empty list.
     */
    private fun periods(): List<DeviceAlarmNotDisturbVO> {
        var result: List<DeviceAlarmNotDisturbVO> = emptyList()
        ThingHomeSdk.getMessageInstance().getAllDNDList(object : IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> {
            override fun onSuccess(list: ArrayList<DeviceAlarmNotDisturbVO>) {
                result = list
            }

            override fun onError(errorCode: String?, errorMessage: String?) {}
        })
        return result
    }

    @Test
    fun savingTheDefaultPeriodKeepsItForAllDevicesAndReturnsToTheCaller() {
        val before = periods().size
        val activity = Robolectric.buildActivity(NoDisturbSettingActivity::class.java).setup().get()
        // Saves without changing any field, so the page's default period is stored.
        activity.findViewById<View>(R.id.tv_save).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(activity.isFinishing)
        // The test expects the page to finish with result code 1002.
        assertEquals(1002, shadowOf(activity).resultCode)
        val saved = periods()
        assertEquals(before + 1, saved.size)
        // The newest period is taken to be the one with the highest id.
        val period = saved.maxByOrNull { it.id }!!
        assertEquals(listOf("23:00", "07:00"), listOf(period.startTime, period.endTime))
        // isAllDevIds is checked because the default period is not tied to any chosen devices.
        assertTrue(period.isAllDevIds)
    }

    @Test
    fun aSavedPeriodShowsAsARowOfTheListThatTheDetailsRowOpens() {
        // The list is fetched only while alarm pushes are on (another test may have turned them off).
        ThingHomeSdk.getPushInstance().setPushStatusByType(PushType.PUSH_ALARM, true, null)
        // Saves a default period so the list page has at least one matching row.
        Robolectric.buildActivity(NoDisturbSettingActivity::class.java).setup().get()
            .findViewById<View>(R.id.tv_save).performClick()
        ShadowLooper.idleMainLooper()
        // The push settings' do-not-disturb row (shown while alarm pushes are on) opens the page.
        val settings = Robolectric.buildActivity(NodisturbSwitchActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val alarmRows = settings.findViewById<RecyclerView>(R.id.rv_message_switch)
        alarmRows.measure(0, 0)
        alarmRows.layout(0, 0, 1000, 1000)
        // The do-not-disturb row is taken to be the second child of the alarm list.
        alarmRows.getChildAt(1).performClick()
        val dnd = shadowOf(settings).nextStartedActivity
        assertEquals(NoDisturbActivity::class.java.name, dnd.component!!.className)
        val page = Robolectric.buildActivity(NoDisturbActivity::class.java, dnd).setup().get()
        page.findViewById<View>(R.id.fl_details).performClick()
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(NoDisturbListActivity::class.java.name, opened.component!!.className)

        val list = Robolectric.buildActivity(NoDisturbListActivity::class.java, opened).setup().get()
        ShadowLooper.idleMainLooper()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_no_disturb_list)
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 2000)
        // Each row becomes a triple of its time, repeat and device texts, so whole rows can be
        // compared.
        val shown = (0 until rows.childCount).map { rows.getChildAt(it) }.map { row ->
            listOf(R.id.tv_scheduler_time, R.id.tv_scheduler_loops, R.id.tv_scheduler_device)
                .map { row.findViewById<TextView>(it).text.toString() }
        }
        val next = list.getString(R.string.scene_next_day)
        // The end time is earlier than the start time, so the row shows the next-day marker before
        // 07:00. contains is used because earlier periods may be listed too, and the shown rows
        // are printed if the check fails.
        assertTrue(shown.toString(), shown.contains(listOf("23:00-${next} 07:00",
            list.getString(com.calverex.smart.base.R.string.everyday), list.getString(R.string.thing_message_all_device_dnd_tip))))
    }

    @Test
    fun aOnceRowTapAddsAQuietPeriodOfItsHoursAndTheCancelRowRemovesIt() {
        val before = periods().size
        val activity = Robolectric.buildActivity(NoDisturbActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_no_disturb_list)
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 2000)
        // Row 1 is the three-hour row.
        rows.getChildAt(1).performClick()
        // Advancing the main looper by one second runs the work the tap scheduled within that
        // time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertEquals(before + 1, periods().size)
        val once = periods().maxByOrNull { it.id }!!
        assertEquals("0000000", once.loops)
        // Timestamps are in seconds. For three hours, for example, 10800 s / 60 gives 180 minutes,
        // and the range 179 to 181 allows for a minute of rounding or clock drift.
        val minutes = (once.endTimeStamp.toLong() - once.startTimeStamp.toLong()) / 60
        assertTrue(minutes in 179L..181L)
        // The new period's id is kept under the preference key so the cancel row can find it.
        assertEquals(once.id, ThingSecurityUserSharePreferenceUtil.getLong("once_nodisturb_id"))

        // The list is laid out again because the add may have changed its rows before row 4, the
        // cancel row, is tapped.
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 2000)
        rows.getChildAt(4).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(before, periods().size)
        // Cancelling resets the stored id to 0, as well as removing the period.
        assertEquals(0L, ThingSecurityUserSharePreferenceUtil.getLong("once_nodisturb_id"))
    }

    @Test
    fun theRepeatRowOpensTheWeekdayChoiceAndItsAnswerShowsInTheRow() {
        val setting = Robolectric.buildActivity(NoDisturbSettingActivity::class.java).setup().get()
        setting.findViewById<View>(R.id.fl_add_period_repeat).performClick()
        // nextStartedActivityForResult also gives the request code needed below to hand the result
        // back.
        val opened = shadowOf(setting).nextStartedActivityForResult
        val page = Robolectric.buildActivity(NoDisturbTimerOptionActivity::class.java, opened.intent).setup().get()
        assertEquals(page.getString(com.calverex.smart.base.R.string.repeat), page.toolBar.title)
        val rows = page.findViewById<RecyclerView>(R.id.lv_choose_clock_day)
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 2000)
        // Seven rows, one for each day.
        assertEquals(7, rows.childCount)
        // Sunday and Saturday taken off leave the weekdays.
        listOf(0, 6).forEach { rows.getChildAt(it).findViewById<View>(R.id.rl).performClick() }
        // Going back is what makes the weekday page set its result.
        page.onBackPressed()

        // The page's result is passed to the caller directly, using the caller's own request code.
        setting.onActivityResult(opened.requestCode, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertEquals(setting.getString(com.calverex.smart.base.R.string.weekday),
            setting.findViewById<TextView>(R.id.tv_add_period_repeat_setting).text.toString())
    }
}
