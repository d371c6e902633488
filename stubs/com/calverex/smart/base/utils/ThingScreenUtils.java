// Stand-in for the maker's base utils: the screen's size in pixels.
package com.calverex.smart.base.utils;

import android.content.res.Resources;

public final class ThingScreenUtils {
    private ThingScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
