// Stand-in for the maker's nearby-device discover manager (a Bluetooth scanner and its found-device
// popup). No radio is here: it keeps the scan the app started (its receiver and kinds) until stopped,
// finds nothing, so the popup has nothing to show. Called members only.
package com.calverex.smart.activator.device.discover.presenter;

import android.app.Activity;

import com.calverex.smart.activator.device.discover.inter.IResponse;
import com.calverex.smart.android.ble.api.ScanType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ThingDeviceDiscoverManager {
    private static final ThingDeviceDiscoverManager INSTANCE = new ThingDeviceDiscoverManager();

    private IResponse response;
    private final List<ScanType> scanTypes = new ArrayList<>();
    /** The devices found since the last clearCache; no radio is here, so it stays empty. */
    private final List<Object> found = new ArrayList<>();

    private ThingDeviceDiscoverManager() {
    }

    public static ThingDeviceDiscoverManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startScan(IResponse response) {
        startScan(response, Collections.emptyList());
    }

    public synchronized void startScan(IResponse response, List<ScanType> types) {
        this.response = response;
        scanTypes.clear();
        scanTypes.addAll(types);
    }

    public synchronized void startFilterQRTypeScan(IResponse response) {
        startScan(response, Collections.singletonList(ScanType.SINGLE_QR));
    }

    public synchronized void stopScan() {
        response = null;
        scanTypes.clear();
    }

    public synchronized void clearCache() {
        found.clear();
    }

    /** Shows the devices found so far; with none found, nothing is shown. */
    public synchronized void popResponseView(Activity activity) {
        if (found.isEmpty()) return;
    }
}
