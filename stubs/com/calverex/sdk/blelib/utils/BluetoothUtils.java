// Stand-in for the maker's BLE SDK Bluetooth helper: asks the phone's default Bluetooth adapter.
package com.calverex.sdk.blelib.utils;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothUtils {
    private BluetoothUtils() {
    }

    /** Whether the phone has a Bluetooth adapter (every adapter this app's API levels know speaks LE). */
    public static boolean isBleSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
