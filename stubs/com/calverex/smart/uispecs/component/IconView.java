// Stand-in for the maker's UI kit widget IconView (a drawn icon); called members only.
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

public class IconView extends android.view.View {
    public IconView(Context context) {
        super(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
