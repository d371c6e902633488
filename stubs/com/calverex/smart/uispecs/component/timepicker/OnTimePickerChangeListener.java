// Stand-in for the maker's UI kit time-range picker listener: told the chosen start and end ("HH:mm").
package com.calverex.smart.uispecs.component.timepicker;

public interface OnTimePickerChangeListener {
    void onChange(String startTime, String endTime);
}
