// Stand-in for the UI kit's calendar widget library (the date picker list that ThingToolCalendarView wraps).
package com.calverex.smart.message.base.widget.calendar.bean;

import java.io.Serializable;

/** An authorised period the calendar dialog is handed; the dialog only keeps the list. */
public class AuthTimeBean implements Serializable {
}
