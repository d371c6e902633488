/*
 * Static helpers for choosing a date range over CalendarDay values and SelectedDays ranges. One
 * helper finds the next boundary day after a given day. Others test whether a day or a span
 * overlaps listed days or disabled ranges. Most comparisons use CalendarDay ordering through
 * compareTo, while isContainSpecialDays compares the underlying Dates.
 */
package com.calverex.smart.message.base.widget.calendar;

import com.calverex.smart.message.base.widget.calendar.bean.CalendarDay;
import com.calverex.smart.message.base.widget.calendar.bean.SelectedDays;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TimeCalendarUtil {

    /**
     * 获取day之后最近的一个day
     */
    public static CalendarDay getNearestDay(CalendarDay day, List<CalendarDay> startTimeList, List<CalendarDay> endTimeList, List<SelectedDays<CalendarDay>> disableRanges) {
        // Both lists are merged and sorted in ascending order, so the first entry strictly after
        // day is the nearest one. An entry equal to day is skipped.
        ArrayList<CalendarDay> bothData = new ArrayList<>();
        bothData.addAll(startTimeList);
        bothData.addAll(endTimeList);
        Collections.sort(bothData);

        for (CalendarDay value : bothData) {
            if (day.compareTo(value) < 0) {
                return value;
            }
        }

        // This is reached only when no listed day lies after day. Ranges are scanned in list
        // order, and the first range whose start is after day is returned. If nothing matches, the
        // result is null.
        if (disableRanges != null && !disableRanges.isEmpty()) {
            for (int i = 0; i < disableRanges.size(); i++) {
                if (day.compareTo(disableRanges.get(i).getFirst()) < 0) {
                    return disableRanges.get(i).getFirst();
                }
            }
        }
        return null;
    }

    /**
     * 传入的时间段是否包含了已选时间
     */
    public static boolean isContainSpecialDays(CalendarDay startTime, CalendarDay endTime, List<CalendarDay> bothData) {
        Date start = startTime.getDate();
        Date end = endTime.getDate();
        for (CalendarDay value : bothData) {
            // Both bounds are exclusive, so a listed day equal to startTime or endTime does not
            // count as contained.
            if (value.getDate().after(start) && value.getDate().before(end)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 时间段是否包含了某个满格时间段
     */
    public static boolean isInBusyDaysListRange(CalendarDay selectStartDay, CalendarDay selectEndday, List<SelectedDays<CalendarDay>> disableRanges) {
        if (disableRanges != null && !disableRanges.isEmpty()) {
            for (int i = 0; i < disableRanges.size(); i++) {
                CalendarDay start = disableRanges.get(i).getFirst();
                CalendarDay end = disableRanges.get(i).getLast();
                // This matches only when the selection strictly encloses the range. A selection
                // that shares the range's first or last day returns false.
                if (selectStartDay.compareTo(start) < 0 && selectEndday.compareTo(end) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The millisecond gap is divided by one day, truncated, and then 1 is added, giving an
     * inclusive day count. For example, the same day gives 1 and the next day at the same time
     * gives 2.
     */
    public int dateDiff(CalendarDay calendarDay1, CalendarDay calendarDay2) {
        return Integer.valueOf(String.valueOf((calendarDay2.getDate().getTime() - calendarDay1.getDate().getTime()) / (1000 * 60 * 60 * 24))) + 1;
    }

    public static boolean isInBusyDaysListRange(CalendarDay selectDay, List<SelectedDays<CalendarDay>> disableRanges) {
        if (disableRanges != null && !disableRanges.isEmpty()) {
            for (int i = 0; i < disableRanges.size(); i++) {
                CalendarDay start = disableRanges.get(i).getFirst();
                CalendarDay end = disableRanges.get(i).getLast();
                // Unlike the span overload, both range ends are inclusive here, so a day equal to
                // a range's first or last day is busy.
                if (selectDay.compareTo(start) >= 0 && selectDay.compareTo(end) <= 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
