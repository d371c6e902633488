// Stand-in for the maker's UI kit widget ThingCommonButton (a themed button); called members only.
package com.calverex.smart.widget.common.button;

import android.content.Context;
import android.util.AttributeSet;

public class ThingCommonButton extends androidx.appcompat.widget.AppCompatButton {
    public ThingCommonButton(Context context) {
        super(context);
    }

    public ThingCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingCommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
