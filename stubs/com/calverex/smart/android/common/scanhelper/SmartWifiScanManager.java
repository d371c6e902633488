// Stand-in for the maker's SDK Wi-Fi scan helper: scans through the system's Wi-Fi service and
// hands the networks found to the listeners.
package com.calverex.smart.android.common.scanhelper;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SmartWifiScanManager {
    private static final List<IThingDataCallback<List<WifiScanBean>>> LISTENERS = new CopyOnWriteArrayList<>();

    private SmartWifiScanManager() {
    }

    public static void addWifiScanListener(IThingDataCallback<List<WifiScanBean>> listener) {
        LISTENERS.add(listener);
    }

    public static void removeWifiScanListener(IThingDataCallback<List<WifiScanBean>> listener) {
        LISTENERS.remove(listener);
    }

    /** Reads the system's latest scan and hands it to every listener; an error if it can't (Wi-Fi off). */
    public static void startScan(Context context) {
        List<ScanResult> results;
        try {
            if (!wifi(context).isWifiEnabled()) {
                throw new IllegalStateException("Wi-Fi is off");
            }
            results = wifi(context).getScanResults();
        } catch (RuntimeException e) {
            for (IThingDataCallback<List<WifiScanBean>> listener : LISTENERS) {
                listener.onError("WIFI_SCAN_FAILED", e.getMessage());
            }
            return;
        }
        List<WifiScanBean> beans = new ArrayList<>();
        if (results != null) {
            for (ScanResult result : results) {
                String caps = result.capabilities == null ? "" : result.capabilities;
                boolean needPwd = caps.contains("WEP") || caps.contains("PSK") || caps.contains("EAP") || caps.contains("SAE");
                beans.add(new WifiScanBean(result.SSID, needPwd, WifiManager.calculateSignalLevel(result.level, 5),
                        result.frequency > 4900 ? 2 : 1));
            }
        }
        for (IThingDataCallback<List<WifiScanBean>> listener : LISTENERS) {
            listener.onSuccess(beans);
        }
    }

    /**
     * Whether the network named ssid was last seen on the band type: 1 for 2.4 GHz, 2 for 5 GHz.
     * A network not in the latest scan is of no band.
     */
    public static boolean determineWifiType(Context context, String ssid, int type) {
        if (ssid == null) {
            return false;
        }
        List<ScanResult> results;
        try {
            results = wifi(context).getScanResults();
        } catch (RuntimeException e) {
            return false;
        }
        if (results == null) {
            return false;
        }
        for (ScanResult result : results) {
            if (ssid.equals(result.SSID)) {
                boolean is5g = result.frequency > 4900 && result.frequency < 5900;
                return type == 2 ? is5g : !is5g;
            }
        }
        return false;
    }

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
