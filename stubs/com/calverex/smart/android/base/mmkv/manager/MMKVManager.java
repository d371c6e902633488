// Stand-in for the maker's key-value store wrapper: one named store per file name, kept in the
// app's SharedPreferences (Parcelables are stored marshalled, Base64-encoded).
package com.calverex.smart.android.base.mmkv.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.calverex.smart.mmkv.MMKV;

import java.util.Set;

public class MMKVManager {
    /** The underlying store, for callers that list its keys or ask its size. */
    public final MMKV mMMKV;
    private final SharedPreferences prefs;

    public MMKVManager(Context context, String fileName) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        mMMKV = new MMKV(prefs);
    }

    private SharedPreferences prefs() {
        return prefs;
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public boolean putParcelable(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            return prefs().edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).commit();
        } finally {
            parcel.recycle();
        }
    }

    public String getString(String key, String def) {
        // A key that holds another type reads as absent, not as an error.
        Object stored = prefs().getAll().get(key);
        return stored instanceof String ? (String) stored : def;
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public float getFloat(String key, float def) {
        return prefs().getFloat(key, def);
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T getParcelable(String key, Class<T> clz, T def) {
        String stored = prefs().getString(key, null);
        if (stored == null) {
            return def;
        }
        byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            T value = (T) parcel.readParcelable(clz.getClassLoader());
            return value == null ? def : value;
        } finally {
            parcel.recycle();
        }
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    public void clear() {
        prefs().edit().clear().apply();
    }

    /** The multi-process flag needs no handling here: one process reads and writes the store. */
    public MMKVManager(Context context, String fileName, boolean multiProcess) {
        this(context, fileName);
    }

    /** A copy of the set stored under key, or def when none is. */
    public Set<String> getStringSet(String key, Set<String> def) {
        Set<String> stored = prefs().getStringSet(key, null);
        return stored == null ? def : new java.util.HashSet<>(stored);
    }

    public void putStringSet(String key, Set<String> value) {
        prefs().edit().putStringSet(key, value).apply();
    }
}
