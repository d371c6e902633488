// Stand-in for the maker's common utilities: this device's identifier (Android's ID for the app).
package com.calverex.smart.android.common.utils;

import android.content.Context;
import android.provider.Settings;

public final class PhoneUtil {
    private PhoneUtil() {
    }

    public static String getDeviceID(Context context) {
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
    /** The identifier this app keeps for the device on its own: the same Android ID here. */
    public static String getLocalDeviceID(Context context) {
        return getDeviceID(context);
    }
}
