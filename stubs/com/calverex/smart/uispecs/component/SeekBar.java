// Stand-in for the maker's UI kit widget SeekBar (a slider); called members only.
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

public class SeekBar extends android.widget.FrameLayout {
    public SeekBar(Context context) {
        super(context);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
