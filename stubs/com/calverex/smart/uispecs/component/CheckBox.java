// Stand-in for the maker's UI kit widget CheckBox (a round themed check box); a plain check box.
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBox extends androidx.appcompat.widget.AppCompatCheckBox {
    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
