// Stand-in for the maker's camera timeline widget's helpers: dp conversion, screen size, the
// phone's 24-hour setting and day bounds in a time zone.
package com.calverex.smart.android.camera.timeline;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;

import java.util.Calendar;
import java.util.TimeZone;

public final class TimelineUtil {
    private TimelineUtil() {
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Width first, then height, in pixels. */
    public static int[] getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static boolean is24hoursModel(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /** Midnight at the start of the day holding timeMillis, in timeZone. */
    public static long getTodayStart(long timeMillis, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Midnight at the end of the day holding timeMillis, in timeZone. */
    public static long getTodayEnd(long timeMillis, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(getTodayStart(timeMillis, timeZone));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
