// Stand-in for the maker's base utils: dp to pixels.
package com.calverex.smart.base.utils;

import android.content.Context;

public final class ThingSizeUtils {
    private ThingSizeUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float dip2pxF(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }
}
