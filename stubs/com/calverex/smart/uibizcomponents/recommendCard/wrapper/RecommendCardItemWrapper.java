// Stand-in for the maker's UI kit widget RecommendCardItemWrapper (a recommended scene card); called members only.
package com.calverex.smart.uibizcomponents.recommendCard.wrapper;

import android.content.Context;
import android.util.AttributeSet;

public class RecommendCardItemWrapper extends android.widget.FrameLayout {
    public RecommendCardItemWrapper(Context context) {
        super(context);
    }

    public RecommendCardItemWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendCardItemWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
