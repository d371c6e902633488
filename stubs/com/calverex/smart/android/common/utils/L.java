// Stand-in for the maker's SDK logger: writes to android.util.Log.
package com.calverex.smart.android.common.utils;

import android.util.Log;

/**
 * Passes each call straight to android.util.Log; nothing here changes level, so it stays VERBOSE
 * and getLogStatus always gives true.
 */
public final class L {
    private L() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    private static volatile int level = Log.VERBOSE;

    /** The lowest android.util.Log priority written. */
    public static int getLevel() {
        return level;
    }

    /** Whether debug logs are written. */
    public static boolean getLogStatus() {
        return level <= Log.DEBUG;
    }

    public static void w(String tag, String msg, Throwable t) {
        android.util.Log.w(tag, msg, t);
    }
}
