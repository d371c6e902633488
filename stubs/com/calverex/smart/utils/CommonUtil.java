// Stand-in for the maker's common utils: system bar colour, the 12-hour clock setting and the
// text of a weekly repeat ("1111111": Sunday to Saturday, 1 when the day repeats).
package com.calverex.smart.utils;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;

import com.calverex.smart.base.utils.ThingBarUtils;

import java.text.DateFormatSymbols;

public final class CommonUtil {
    private CommonUtil() {
    }

    /** True for a text of spaces only (an empty text included). */
    public static boolean isStringAllSpace(String text) {
        return text != null && text.trim().isEmpty();
    }

    /** Whether the phone's region is mainland China. */
    public static boolean isChina(Context context) {
        return "CN".equals(context.getResources().getConfiguration().getLocales().get(0).getCountry());
    }

    /** Whether the phone's language is Chinese. */
    public static boolean isChineseLang() {
        return "zh".equals(java.util.Locale.getDefault().getLanguage());
    }

    /** The app's default system bars: the window's own colours stay. */
    public static void initSystemBarColor(Activity activity) {
    }

    public static void initSystemBarColor(Activity activity, int color) {
        if (activity != null) {
            ThingBarUtils.setStatusBarColor(activity, color);
        }
    }

    public static void initSystemBarColor(Activity activity, int color, boolean fitSystem, boolean lightMode) {
        if (activity != null) {
            ThingBarUtils.setStatusBarColor(activity, color);
            ThingBarUtils.setStatusBarLightMode(activity, lightMode);
        }
    }

    /** An hour or minute in two digits: 7 gives "07". */
    public static String formatTimer(int value) {
        return String.format(java.util.Locale.US, "%02d", value);
    }

    public static boolean isTimeMode12Hour(Context context) {
        return !DateFormat.is24HourFormat(context);
    }

    /** The short names of the repeating days, in order, or null when no day repeats. */
    public static String getRepeatString(Context context, String mode) {
        if (mode == null) {
            return null;
        }
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mode.length() && i < 7; i++) {
            if (mode.charAt(i) == '1') {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(names[i + 1]);
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /** The text with the arguments put in its placeholders; the text itself when it has none to fill. */
    public static String formatString(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (java.util.IllegalFormatException e) {
            return format;
        }
    }
}
