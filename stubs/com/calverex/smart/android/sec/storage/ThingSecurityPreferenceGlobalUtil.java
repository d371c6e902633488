// Stand-in for the maker's secure global preferences: kept in the app's shared preferences.
package com.calverex.smart.android.sec.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;

public final class ThingSecurityPreferenceGlobalUtil {
    private ThingSecurityPreferenceGlobalUtil() {
    }

    private static SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences("thing_global_secure", Context.MODE_PRIVATE);
    }

    public static Boolean getBoolean(String key) {
        SharedPreferences p = prefs();
        return p.getBoolean(key, false);
    }

    /** The stored number, or 0 when none is stored. */
    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    /** The stored text, or "" when none is stored (callers read it without a null check). */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
