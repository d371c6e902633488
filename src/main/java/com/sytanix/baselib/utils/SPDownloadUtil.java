/*
 * Stores long and boolean values in a private SharedPreferences file named after the app package
 * plus ".downloadSp", reached through one lazily created instance. getInstance must run before any
 * other method, because they all use the static preferences it opens. Writes use commit, so they
 * block until written and return whether the write succeeded.
 */
package com.sytanix.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPDownloadUtil {
    private static SPDownloadUtil instance = null;
    private static SharedPreferences mSharedPreferences = null;

    private SPDownloadUtil() {
    }

    public static SPDownloadUtil getInstance() {
        // The check covers both fields, so if either is still null, both the instance and the
        // preferences are created again inside the lock.
        if (mSharedPreferences == null || instance == null) {
            synchronized (SPDownloadUtil.class) {
                if (mSharedPreferences == null || instance == null) {
                    instance = new SPDownloadUtil();
                    mSharedPreferences = AppContext.getInstance().getContext()
                            .getSharedPreferences(AppContext.getInstance().getContext().getPackageName()+".downloadSp",
                                    Context.MODE_PRIVATE);
                }
            }
        }
        return instance;
    }


    /**
     * 清除SP
     */
    public boolean clear() {
        return mSharedPreferences.edit().clear().commit();
    }

    public boolean save(String key, long value) {
        return mSharedPreferences.edit().putLong(key, value).commit();
    }

    public long get(String key, long defValue) {
        return mSharedPreferences.getLong(key, defValue);
    }

    public boolean save(String key, boolean value) {
        return mSharedPreferences.edit().putBoolean(key, value).commit();
    }

    public boolean get(String key, boolean defValue) {
        return mSharedPreferences.getBoolean(key, defValue);
    }
}
