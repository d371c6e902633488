package com.calverex.smart.sharedevice.utils;

import java.util.Calendar;

/**
 * The current date and time, as the share screens compare and preset share periods.
 */
public final class TimeUtil {
    private TimeUtil() {
    }

    /** The current time in milliseconds, the unit of a share's end time. */
    public static long getCurrentTimeNumber() {
        return System.currentTimeMillis();
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
