// Stand-in for the maker's SDK Wi-Fi scan helper: one scan at a time, run through
// SmartWifiScanManager (the system's Wi-Fi service); stopping it drops the callback.
package com.calverex.smart.android.common.scanhelper;

import android.content.Context;

import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;

public final class WifiScanHelper {
    private static final WifiScanHelper INSTANCE = new WifiScanHelper();
    private IThingDataCallback<List<WifiScanBean>> current;

    private WifiScanHelper() {
    }

    public static WifiScanHelper getInstance() {
        return INSTANCE;
    }

    /** Scans and hands the networks found to callback; the scan's type is not told apart here. */
    public synchronized void startScanWithType(Context context, int type, IThingDataCallback<List<WifiScanBean>> callback) {
        stopScan();
        current = callback;
        SmartWifiScanManager.addWifiScanListener(callback);
        SmartWifiScanManager.startScan(context);
        // The scan answers at once: the callback is for this scan only, not for later pages' scans.
        stopScan();
    }

    public synchronized void stopScan() {
        if (current != null) {
            SmartWifiScanManager.removeWifiScanListener(current);
            current = null;
        }
    }

    /** As above; whether the scan's result may come from the system's last scan is not told apart. */
    public synchronized void startScanWithType(Context context, int type, boolean useCache, IThingDataCallback<List<WifiScanBean>> callback) {
        startScanWithType(context, type, callback);
    }
}
