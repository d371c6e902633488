// Stand-in for the UI kit's calendar widget library (the date picker list that ThingToolCalendarView wraps).
package com.calverex.smart.message.base.widget.calendar;

import java.util.Date;

public interface OnCalendarSelectedListener {
    void onDaySelected(Date date);

    void onDaysSelected(Date startDate, Date endDate);

    /** The picker was closed without a choice. */
    void onCancel();
}
