// Stand-in for the maker's base utils: whether the system clock shows 12-hour time.
package com.calverex.smart.base.utils;

import android.text.format.DateFormat;

import com.calverex.smart.api.MicroContext;

public final class ThingTimeUtils {
    private ThingTimeUtils() {
    }

    public static boolean isTimeMode12Hour() {
        return !DateFormat.is24HourFormat(MicroContext.getApplication());
    }
}
