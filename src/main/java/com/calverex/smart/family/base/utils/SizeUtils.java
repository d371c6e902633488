package com.calverex.smart.family.base.utils;

import android.content.res.Resources;

/** Converts density-independent sizes to pixels at the device's display density. */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
