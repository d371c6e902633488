// Stand-in for the maker's SDK Bluetooth pairing. No Bluetooth radio is reached from this build:
// a pairing fails, as with a device out of range.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.BleActivatorBean;

public interface IThingBleActivator {
    default void startActivator(BleActivatorBean bean, IBleActivatorListener listener) {
        listener.onFailure(-1, "the device is not reachable over Bluetooth", null);
    }

    /** Pairs a batch of beacon devices; each fails as out of reach, then the batch finishes. */
    default void startBeaconActivator(com.calverex.smart.android.ble.bean.BatchBeaconActivatorBean bean,
            com.calverex.smart.android.ble.api.ActivateBLEDeviceListener listener) {
        for (com.calverex.smart.android.ble.api.ScanDeviceBean device : bean.scanDeviceList) {
            listener.onActivateFail(device.getUuid(), "-1", "the device is not reachable over Bluetooth");
        }
        listener.onFinish();
    }

    /** Stops pairing the device of that uuid; the stand-in runs none. */
    default void stopActivator(String uuid) {
    }
}
