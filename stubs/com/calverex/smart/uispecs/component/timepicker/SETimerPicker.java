// Stand-in for the maker's UI kit time-range picker: a start and an end time picker side by side;
// each change reports both times as "HH:mm".
package com.calverex.smart.uispecs.component.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Locale;

public class SETimerPicker extends LinearLayout {
    private final TimePicker start;
    private final TimePicker end;
    private OnTimePickerChangeListener listener;

    public SETimerPicker(Context context) {
        this(context, null);
    }

    public SETimerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        start = new TimePicker(context);
        end = new TimePicker(context);
        addView(start, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(end, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TimePicker.OnTimeChangedListener changed = (view, hour, minute) -> {
            if (listener != null) listener.onChange(text(start), text(end));
        };
        start.setOnTimeChangedListener(changed);
        end.setOnTimeChangedListener(changed);
    }

    private static String text(TimePicker picker) {
        return String.format(Locale.US, "%02d:%02d", picker.getHour(), picker.getMinute());
    }

    private static void set(TimePicker picker, String time) {
        if (time == null) return;
        String[] parts = time.split(":");
        if (parts.length != 2) return;
        try {
            picker.setHour(Integer.parseInt(parts[0].trim()));
            picker.setMinute(Integer.parseInt(parts[1].trim()));
        } catch (NumberFormatException ignored) {
            // An unreadable time leaves the picker where it was.
        }
    }

    public void setStartEndTime(boolean is12Hour, String startTime, String endTime) {
        start.setIs24HourView(!is12Hour);
        end.setIs24HourView(!is12Hour);
        set(start, startTime);
        set(end, endTime);
    }

    public void setOnTimePickerChangeListener(OnTimePickerChangeListener listener) {
        this.listener = listener;
    }
}
