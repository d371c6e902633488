package com.calverex.smart.rnplugin.trctsensorsdbmanager.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps (ms) shown as local date and time in the module's log.
 */
public class TimeUtils {
    public static String showTimeFormat(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
