/*
 * Formats times as text with SimpleDateFormat. The two Context overloads read the system
 * 12/24-hour setting and choose a 12-hour pattern only when it is exactly "12"; otherwise,
 * including when it is unset, they use a 24-hour pattern.
 */
package com.calverex.smart.message.base.utils;

import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static final String SIMP_DAY = "HH:mm:ss";
    public static final String SIMP_DD = "dd";
    public static final String SIMP_MM = "MM";

    /**
     * Takes seconds, not milliseconds. For example, 90 becomes 90000 ms since the epoch before it
     * is formatted with the default locale.
     */
    public static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(seconds * 1000);
    }

    public static String formatY(Context context, long millis) {
        String hourFormat = Settings.System.getString(context.getContentResolver(), "time_12_24");
        if ("12".equals(hourFormat)) {
            return new SimpleDateFormat("yyyy-MM-dd h:mm aa").format(new Date(millis));
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    public static String format(Context context, long millis) {
        String hourFormat = Settings.System.getString(context.getContentResolver(), "time_12_24");
        // In 12-hour mode, a Chinese default language puts the am/pm marker first using the
        // default locale. Any other language puts it last in English, as in 1:05:09 PM.
        return ("12".equals(hourFormat) ? Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage()) ? new SimpleDateFormat("a h:mm:ss") : new SimpleDateFormat("h:mm:ss a", Locale.ENGLISH) : new SimpleDateFormat("HH:mm:ss")).format(new Date(millis));
    }
}
