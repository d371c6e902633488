package com.calverex.sensor.dataCenter.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Timestamps as text for the data center's logs. */
public final class TimeUtil {
    private TimeUtil() {
    }

    public static String getNowTime(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timestamp));
    }
}
