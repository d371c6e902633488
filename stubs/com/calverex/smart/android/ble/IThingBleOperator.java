// Stand-in for the maker's SDK Bluetooth operator: the system bond state of a Bluetooth address, and
// scans, which find the one device in range, the device beside the phone in pairing mode.
package com.calverex.smart.android.ble;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingBleOperator {
    /** Android's BluetoothDevice bond state of the address: 10 none, 11 bonding, 12 bonded. */
    int getBondState(String mac);

    void removeBond(String mac, IResultCallback callback);

    /** A scan finds the device beside the phone in pairing mode (PairingModeDevice), if there is one; no other device is in range. */
    default void startLeScan(com.calverex.smart.android.ble.api.LeScanSetting setting,
            com.calverex.smart.android.ble.api.BleScanResponse response) {
        com.calverex.smart.android.ble.api.ScanDeviceBean device = com.calverex.smart.activator.core.kit.scan.PairingModeDevice.advertised();
        if (device != null) new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> response.onResult(device));
    }

    default void stopLeScan() {
    }
}
