// Stand-in for the maker's UI kit widget TimeNumberPicker (a time wheel); called members only. It
// holds three kit NumberPickers side by side, hours (np_hour), minutes (np_minute) and seconds
// (np_second), for a time span given and read in seconds.
package com.calverex.smart.uispecs.component.iviewImpl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.NumberPicker;

public class TimeNumberPicker extends LinearLayout {
    private NumberPicker hour;
    private NumberPicker minute;
    private NumberPicker second;
    private int minValue = 0;
    private int maxValue = 24 * 3600 - 1;
    private android.widget.NumberPicker.Formatter formatter;

    public TimeNumberPicker(Context context) {
        super(context);
        init(context);
    }

    public TimeNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        hour = wheel(context, R.id.np_hour);
        minute = wheel(context, R.id.np_minute);
        second = wheel(context, R.id.np_second);
        minute.setMaxValue(59);
        second.setMaxValue(59);
        updateRange();
    }

    private NumberPicker wheel(Context context, int id) {
        NumberPicker picker = new NumberPicker(context);
        picker.setId(id);
        picker.setMinValue(0);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void updateRange() {
        hour.setMinValue(minValue / 3600);
        hour.setMaxValue(Math.max(minValue / 3600, maxValue / 3600));
    }

    /** 0 shows the seconds wheel, 1 hides it. */
    public void setTimeType(int type) {
        second.setVisibility(type == 1 ? GONE : VISIBLE);
    }

    /** Writes the span's text (its seconds formatted) as the picker's description. */
    public void setFormatter(android.widget.NumberPicker.Formatter formatter) {
        this.formatter = formatter;
        describe();
    }

    public void setMaxValue(int seconds) {
        maxValue = seconds;
        updateRange();
    }

    public void setMinValue(int seconds) {
        minValue = seconds;
        updateRange();
    }

    /** Sets the wheels to the span, in seconds, kept within the min and max values. */
    public void setCurrentValue(int seconds) {
        int value = Math.max(minValue, Math.min(maxValue, seconds));
        hour.setValue(value / 3600);
        minute.setValue(value % 3600 / 60);
        second.setValue(value % 60);
        describe();
    }

    private void describe() {
        if (formatter != null) {
            setContentDescription(formatter.format(hour.getValue() * 3600 + minute.getValue() * 60 + second.getValue()));
        }
    }
}
