// Stand-in for the UI kit's calendar widget library (the date picker list that ThingToolCalendarView wraps).
package com.calverex.smart.message.base.widget.calendar;

import com.calverex.smart.message.base.widget.calendar.bean.CalendarDay;

import java.util.List;

/** Told by the picker what the user picked. */
public interface DatePickerController {
    enum FailEven {
        CONTAIN_NO_SELECTED, CONTAIN_INVALID, NO_REACH_LEAST_DAYS, NO_REACH_MOST_DAYS, END_MT_START
    }

    void onDayOfMonthSelected(CalendarDay calendarDay);

    void onDateRangeSelected(List<CalendarDay> selectedDays);

    void alertSelectedFail(FailEven even);
}
