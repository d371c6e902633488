// Stand-in for the maker's UI-spec button: a plain Android button.
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

public class Button extends android.widget.Button {
    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
