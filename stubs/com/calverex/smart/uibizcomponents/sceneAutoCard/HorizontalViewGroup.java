// Stand-in for the maker's UI kit widget HorizontalViewGroup (a row of scene icons); called members only.
package com.calverex.smart.uibizcomponents.sceneAutoCard;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalViewGroup extends android.widget.LinearLayout {
    public HorizontalViewGroup(Context context) {
        super(context);
    }

    public HorizontalViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
