// Stand-in for the UI kit's calendar widget library (the date picker list that ThingToolCalendarView wraps).
package com.calverex.smart.message.base.widget.calendar;

import java.util.Date;

public interface OnCalendarScrolledListener {
    void onDayScrolled(Date date);
}
