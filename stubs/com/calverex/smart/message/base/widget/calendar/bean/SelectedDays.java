// Stand-in for the UI kit's calendar widget library (the date picker list that ThingToolCalendarView wraps).
package com.calverex.smart.message.base.widget.calendar.bean;

import java.io.Serializable;

/** A selection: its first and last day (either may be null). */
public class SelectedDays<K> implements Serializable {
    private K first;
    private K last;

    public SelectedDays(K first, K last) {
        this.first = first;
        this.last = last;
    }

    public K getFirst() {
        return first;
    }

    public K getLast() {
        return last;
    }
}
