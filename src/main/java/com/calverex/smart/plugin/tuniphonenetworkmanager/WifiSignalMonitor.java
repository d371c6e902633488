/*
 * Tracks WiFi signal strength by caching the RSSI each time the system broadcasts an RSSI change;
 * getRssi returns that cached value and destroy unregisters the receiver.
 */
package com.calverex.smart.plugin.tuniphonenetworkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WifiSignalMonitor extends BroadcastReceiver {

    @Nullable
    private Context applicationContext = null;
    @Nullable
    private WifiManager wifiManager = null;
    private int rssi = 0;

    public WifiSignalMonitor(@Nullable Context activity) {
        if (activity != null) {
            // The application context is kept so the registration outlives the passed activity and
            // destroy unregisters from the same context.
            applicationContext = activity.getApplicationContext();
            wifiManager = (WifiManager) activity.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // Registers only when the WiFi service exists; otherwise rssi stays 0.
            if (wifiManager != null) registerReceiver(applicationContext);
        }
    }

    private void registerReceiver(@NonNull Context context) {
        IntentFilter intentFilter = new IntentFilter(WifiManager.RSSI_CHANGED_ACTION);
        context.registerReceiver(this, intentFilter);
    }

    private void unregisterReceiver(@NonNull Context context) {
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver was never
            // registered or was already removed, as when WiFi was unavailable or destroy runs
            // twice.
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException ignored) {
        }
    }

    public void destroy() {
        Context context = applicationContext;
        if (context != null) unregisterReceiver(context);
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WifiManager wifiManager = this.wifiManager;
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The value comes from the current connection info rather than the broadcast extras; a
            // null info keeps the previous reading.
            if (wifiInfo != null) rssi = wifiInfo.getRssi();
        }
    }
}
