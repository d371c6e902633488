// Stand-in for the maker's UI kit widget ThingPicker (a number wheel); called members only.
package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ThingPicker extends android.widget.NumberPicker {
    public ThingPicker(Context context) {
        super(context);
    }

    public ThingPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int showItemCount = 3;

    /** How many rows the wheel shows; the platform wheel always draws three. */
    public void setShowItemCount(int count) {
        showItemCount = count;
    }

    public int getShowItemCount() {
        return showItemCount;
    }
}
