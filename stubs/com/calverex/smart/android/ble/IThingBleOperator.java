// Stand-in for the maker's SDK Bluetooth operator: the system bond state of a Bluetooth address.
package com.calverex.smart.android.ble;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingBleOperator {
    /** Android's BluetoothDevice bond state of the address: 10 none, 11 bonding, 12 bonded. */
    int getBondState(String mac);

    void removeBond(String mac, IResultCallback callback);

    /** No Bluetooth radio is reached from this build: a scan finds nothing. */
    default void startLeScan(com.calverex.smart.android.ble.api.LeScanSetting setting,
            com.calverex.smart.android.ble.api.BleScanResponse response) {
    }

    default void stopLeScan() {
    }
}
