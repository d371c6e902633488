// Stand-in for the maker's secure preferences: a named SharedPreferences file (not encrypted here).
package com.calverex.smart.android.sec.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class ThingSecuritySharePreference {
    private final SharedPreferences prefs;

    public ThingSecuritySharePreference(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putStringValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getStringValue(String key, String def) {
        return prefs.getString(key, def);
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
