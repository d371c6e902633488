package com.sytanix.baselib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection checks used before requests and on the Wi-Fi input page.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A Wi-Fi frequency in MHz in the 5 GHz band. */
    public static boolean isWifi5GHz(int frequency) {
        return frequency > 4900 && frequency < 5900;
    }
}
