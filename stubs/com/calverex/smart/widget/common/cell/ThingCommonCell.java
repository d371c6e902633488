// Stand-in for the maker's UI kit widget ThingCommonCell (a list row with title, caption and info); called members only.
package com.calverex.smart.widget.common.cell;

import android.content.Context;
import android.util.AttributeSet;

public class ThingCommonCell extends android.widget.LinearLayout {
    public ThingCommonCell(Context context) {
        super(context);
    }

    public ThingCommonCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingCommonCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
