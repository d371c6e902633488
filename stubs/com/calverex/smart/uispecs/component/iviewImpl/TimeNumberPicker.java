// Stand-in for the maker's UI kit widget TimeNumberPicker (a time wheel); called members only.
package com.calverex.smart.uispecs.component.iviewImpl;

import android.content.Context;
import android.util.AttributeSet;

public class TimeNumberPicker extends android.widget.NumberPicker {
    public TimeNumberPicker(Context context) {
        super(context);
    }

    public TimeNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
