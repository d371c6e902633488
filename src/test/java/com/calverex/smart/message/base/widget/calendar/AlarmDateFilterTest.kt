/*
 * Opens the message centre through the router, finds its NewAlarmMessageFragment and checks that
 * picking a day in the page's calendar sets a one-day startTime and endTime range in
 * SecurityMessageModel's filter. Picking a day also shows the date in the selector and closes the
 * card, and reset removes the range again. The helpers run in order: openAlarmPage builds the
 * centre, alarmModel finds the page's view model, pickDay taps the calendar, and filter reads the
 * private filter object by reflection.
 */
package com.calverex.smart.message.base.widget.calendar

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.message.MessageContainerActivity
import com.calverex.smart.message.base.activity.message.alarmmessage.NewAlarmMessageFragment
import com.calverex.smart.message.base.model.SecurityMessageModel
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.wrapper.api.ThingWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/** The pack's switches for the protect (alarm) message centre, as an app's pack config gives them. */
object NewAlarmCentrePack {
    @JvmField val is_protect_message_support = true
    @JvmField val use_app_new_message_center = true
}

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.calverex.smart.thingpackconfig"])
class AlarmDateFilterTest {

    private fun openAlarmPage(): Activity {
        // Both listeners ignore failures, so an unresolved route is not reported here.
        ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // Registers NewAlarmCentrePack as a PackConfig value source before the centre is opened.
        PackConfig.addValueDelegate(NewAlarmCentrePack::class.java)
        val start = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Routing from a plain activity records the started intent, which then builds the centre.
        UrlRouter.execute(UrlRouter.makeBuilder(start, "messageCenter", Bundle()))
        val centre = Robolectric.buildActivity(MessageContainerActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        // Idles the main looper for one second so work the centre posts on start has run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return centre
    }

    private fun alarmModel(centre: Activity): SecurityMessageModel {
        // Walks fragments depth first through every child manager, so the alarm page is found even
        // when it is not at the top level.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val page = all((centre as androidx.fragment.app.FragmentActivity).supportFragmentManager)
            .filterIsInstance<NewAlarmMessageFragment>().single()
        // With the fragment as owner, the provider returns the model already stored for that
        // fragment, if one exists.
        return ViewModelProvider(page)[SecurityMessageModel::class.java]
    }

    /**
     * Reads the private filterParams field through reflection; the cast fails if it is not a
     * JSONObject.
     */
    private fun filter(model: SecurityMessageModel): JSONObject =
        SecurityMessageModel::class.java.getDeclaredField("filterParams").apply { isAccessible = true }.get(model) as JSONObject

    /** Opens the date card and taps [day] of the current month in its calendar. */
    private fun pickDay(centre: Activity, day: Int) {
        // The date card is opened first so the calendar views exist to be found.
        centre.findViewById<View>(R.id.ll_date_select).performClick()
        ShadowLooper.idleMainLooper()
        val picker = centre.findViewById<ThingToolCalendarView>(R.id.day_picker_view).findViewById<DayPickerView>(R.id.dpv_calendar)
        // Measures and lays out the picker at 700 by 1400 so its month views get sizes; at zero
        // size the scan below would loop over nothing and the point would stay null.
        picker.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY))
        picker.layout(0, 0, 700, 1400)
        val today = Calendar.getInstance()
        // Picks the month view for the current year and month from the picker's children.
        val month = (0 until picker.childCount).map { picker.getChildAt(it) as SimpleMonthView }
            .first { it.mYear == today[Calendar.YEAR] && it.mMonth == today[Calendar.MONTH] }
        var point: Pair<Float, Float>? = null
        // Scans the month in 10-pixel steps and keeps the first point that maps to the wanted day.
        for (y in 0 until month.height step 10) for (x in 0 until month.width step 10) {
            if (point == null && month.getDayFromLocation(x.toFloat(), y.toFloat())?.day == day) point = x.toFloat() to y.toFloat()
        }
        assertNotNull(point)
        val now = SystemClock.uptimeMillis()
        // A down event and then an up event at the same point make a tap.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point!!.first, point.second, 0))
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point.first, point.second, 0))
    }

    @Test
    fun aDayPickedInTheAlarmPagesCalendarLimitsItsListToThatDay() {
        val centre = openAlarmPage()
        val model = alarmModel(centre)
        assertFalse(filter(model).containsKey("startTime"))

        pickDay(centre, 1)
        // The pick is followed by confirm, which is when the filter is checked.
        centre.findViewById<View>(R.id.tv_select_confirm).performClick()
        ShadowLooper.idleMainLooper()

        // Midnight on the first of this month; the milliseconds left over from now are dropped by
        // the integer division below.
        val first = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }
        assertEquals(first.timeInMillis / 1000, filter(model).getLongValue("startTime"))
        // The range ends one second before the next midnight, at start plus 24*3600-1 seconds, so
        // a start of 1000 gives an end of 87399.
        assertEquals(first.timeInMillis / 1000 + 24 * 3600 - 1, filter(model).getLongValue("endTime"))
        // Expected label: the two-digit month, the month word, 01 and the day word.
        val label = SimpleDateFormat("MM", Locale.getDefault()).format(first.time) + centre.getString(R.string.month) +
            "01" + centre.getString(R.string.thing_date_day)
        assertEquals(label, centre.findViewById<TextView>(R.id.date_selector_tv).text.toString())
        // Confirming closes the filter card.
        assertEquals(View.GONE, centre.findViewById<View>(R.id.fl_filter_content).visibility)
        // The list asked again under the filter; no cloud answers it, so it shows none.
        assertEquals(View.VISIBLE, centre.findViewById<View>(R.id.iv_message_none).visibility)
    }

    @Test
    fun resetInTheCalendarDropsTheDateFilter() {
        val centre = openAlarmPage()
        val model = alarmModel(centre)
        pickDay(centre, 1)
        centre.findViewById<View>(R.id.tv_select_confirm).performClick()
        ShadowLooper.idleMainLooper()

        centre.findViewById<View>(R.id.ll_date_select).performClick()
        ShadowLooper.idleMainLooper()
        // Reset and then confirm, in that order, with the card reopened.
        centre.findViewById<View>(R.id.tv_select_reset).performClick()
        centre.findViewById<View>(R.id.tv_select_confirm).performClick()
        ShadowLooper.idleMainLooper()

        assertFalse(filter(model).containsKey("startTime"))
        assertFalse(filter(model).containsKey("endTime"))
        // With no range, the selector shows the detect-time text.
        assertEquals(centre.getString(R.string.ipc_ai_fr_detect_time), centre.findViewById<TextView>(R.id.date_selector_tv).text.toString())
    }
}
