// Stand-in for the maker's nearby-device discover manager (a Bluetooth scanner and its found-device
// popup). No radio is here: a scan finds nothing, so there is no cache to clear and the popup has
// nothing to show. Called members only.
package com.calverex.smart.activator.device.discover.presenter;

import android.app.Activity;

import com.calverex.smart.activator.device.discover.inter.IResponse;
import com.calverex.smart.android.ble.api.ScanType;

import java.util.List;

public final class ThingDeviceDiscoverManager {
    private static final ThingDeviceDiscoverManager INSTANCE = new ThingDeviceDiscoverManager();

    private ThingDeviceDiscoverManager() {
    }

    public static ThingDeviceDiscoverManager getInstance() {
        return INSTANCE;
    }

    public void startScan(IResponse response) {
    }

    public void startScan(IResponse response, List<ScanType> types) {
    }

    public void startFilterQRTypeScan(IResponse response) {
    }

    public void stopScan() {
    }

    public void clearCache() {
    }

    public void popResponseView(Activity activity) {
    }
}
