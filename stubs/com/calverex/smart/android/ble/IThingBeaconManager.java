// Stand-in for the maker's BLE SDK: the beacon manager. Called members only.
package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.BeaconAuthBean;
import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingBeaconManager {
    void sendBeaconAuth(BeaconAuthBean bean, IResultCallback callback);

    void startScanBeacon(java.util.List<String> devIds);

    void stopScanBeacon(java.util.List<String> devIds);
}
