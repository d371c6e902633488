// Stand-in for the UI kit's calendar widget library (the date picker list that ThingToolCalendarView wraps).
package com.calverex.smart.message.base.widget.calendar;

import com.calverex.smart.message.base.widget.calendar.bean.CalendarDay;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class CalendarUtils {
    private CalendarUtils() {
    }

    /** Whether any of the given days lies between the two dates, both included. */
    public static boolean isContainSpecialDays(Date start, Date end, List<CalendarDay> days) {
        if (start == null || end == null || days == null) {
            return false;
        }
        CalendarDay first = new CalendarDay(Math.min(start.getTime(), end.getTime()));
        CalendarDay last = new CalendarDay(Math.max(start.getTime(), end.getTime()));
        for (CalendarDay day : days) {
            if (day.compareTo(first) >= 0 && day.compareTo(last) <= 0) {
                return true;
            }
        }
        return false;
    }

    /** The number of days of a month (zero-based, as Calendar counts them) in a year. */
    public static int getDaysInMonth(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
