// Stand-in for the maker's SDK secured preference store: key-value settings of the app. The
// stand-in keeps them in plain shared preferences.
package com.calverex.sdk.security;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;

public final class SecuredPreferenceStore {
    private static volatile SecuredPreferenceStore instance;
    private final SharedPreferences preferences;

    private SecuredPreferenceStore(Context context) {
        preferences = context.getSharedPreferences("secured_preference_store", Context.MODE_PRIVATE);
    }

    public static SecuredPreferenceStore getSharedInstance() {
        if (instance == null) {
            synchronized (SecuredPreferenceStore.class) {
                if (instance == null) instance = new SecuredPreferenceStore(MicroContext.getApplication());
            }
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }
}
