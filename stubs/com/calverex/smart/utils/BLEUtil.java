// Stand-in for the maker's SDK Bluetooth helper: whether the phone's Bluetooth is on.
package com.calverex.smart.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public final class BLEUtil {
    private BLEUtil() {
    }

    @SuppressWarnings("MissingPermission")
    public static boolean checkBLEEnabled(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
