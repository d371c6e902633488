// Stand-in for the maker's UI kit wheel picker NumberPicker: the platform NumberPicker (range,
// value, formatter and change listener).
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {
    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The platform picker's value listener, under the kit picker's name. */
    public interface OnValueChangeListener extends android.widget.NumberPicker.OnValueChangeListener {
    }

    /** The picker takes no typed input, only scrolling. */
    public void disableInput() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }
}
