// Stand-in for the maker's BLE SDK callback: the Bluetooth devices found.
package com.calverex.smart.android.ble.api;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface BluetoothDevicesCallback {
    void onResult(List<BluetoothDevice> list);
}
