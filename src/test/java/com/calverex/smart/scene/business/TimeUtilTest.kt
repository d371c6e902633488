/*
 * Checks TimeUtil's text and weekday helpers on fixed inputs: second counts become hour, minute
 * and second text, dates become weekday numbers and short names, and month strings become short
 * month names. MicroContext gets the application before each test.
 */
package com.calverex.smart.scene.business

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.TimeUtil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimeUtilTest {
    @Before
    fun setUp() {
        // Runs before every test, so TimeUtil is only ever called once MicroContext holds the
        // application.
        MicroContext.setApplication(RuntimeEnvironment.getApplication())
    }

    @Test
    fun delaySecondsReadAsHoursMinutesSecondsSkippingZeroParts() {
        // 3725 s is 3600 + 120 + 5, giving 1h2min5s; 3605 has no whole minutes, so that part is
        // dropped; zero still shows as "0s", not as empty text.
        assertEquals("1h2min5s", TimeUtil.secondToShowText(3725))
        assertEquals("1h5s", TimeUtil.secondToShowText(3605))
        assertEquals("0s", TimeUtil.secondToShowText(0))
    }

    @Test
    fun weekDayOfADate() {
        // 2024-01-01 was a Monday, 2024-03-03 a Sunday.
        assertEquals(1, TimeUtil.formatWeekDay(2024, 1, 1))
        // The numbering runs from Monday as 1 to Sunday as 7.
        assertEquals(7, TimeUtil.formatWeekDay(2024, 3, 3))
        assertEquals("Mon", TimeUtil.formatWeekDayString(2024, 1, 1))
        // A null month makes the name come out as an empty string instead of failing.
        assertEquals("", TimeUtil.formatWeekDayString(2024, null, 1))
    }

    @Test
    fun monthNamesAndAnUnknownMonth() {
        assertEquals("Mar", TimeUtil.formatMonthString("03"))
        // "13" is not a month, yet it comes back as "Jan" and no error is raised.
        assertEquals("Jan", TimeUtil.formatMonthString("13"))
    }
}
