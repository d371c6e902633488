// Stand-in for the maker's app framework's global preferences: kept in the app's shared preferences.
package com.calverex.stencil.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;

public final class PreferencesGlobalUtil {
    private PreferencesGlobalUtil() {
    }

    private static SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences("thing_global", Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when nothing is stored under the key. */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void set(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
