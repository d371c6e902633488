// Stand-in for the maker's app framework: time zone helpers.
package com.calverex.smart.utils;

import java.util.Locale;
import java.util.TimeZone;

public final class TimeZoneUtils {
    private TimeZoneUtils() {
    }

    /** The zone's offset from GMT now, as "GMT+08:00". */
    public static String getTimezoneGCMById(String timezoneId) {
        TimeZone zone = TimeZone.getTimeZone(timezoneId);
        int minutes = zone.getOffset(System.currentTimeMillis()) / 60000;
        char sign = minutes < 0 ? '-' : '+';
        minutes = Math.abs(minutes);
        return String.format(Locale.US, "GMT%c%02d:%02d", sign, minutes / 60, minutes % 60);
    }
}
