// Stand-in for the maker's network helper: the phone's current Wi-Fi name, read from the system.
package com.calverex.smart.base.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.calverex.smart.api.MicroContext;

public final class ThingNetworkUtils {
    private ThingNetworkUtils() {
    }

    /** The connected Wi-Fi's SSID without its quotes; "" when not on Wi-Fi or unknown. */
    public static String getSSID() {
        WifiManager wifi = (WifiManager) MicroContext.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        return ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }
}
