// Stand-in for the maker's SDK Bluetooth entry point of the OS layer: the classic devices the phone
// is connected to. The SDK's own connection tracking is not here, so the answer is an empty list.
package com.calverex.sdk.os;

import android.content.Context;

import com.calverex.smart.android.ble.api.BluetoothDevicesCallback;

import java.util.ArrayList;

public final class ThingOSBLE {
    public interface BtManager {
        void getConnectedClassicDevices(Context context, BluetoothDevicesCallback callback);
    }

    private static final BtManager MANAGER = (context, callback) -> callback.onResult(new ArrayList<>());

    private ThingOSBLE() {
    }

    public static BtManager btManager() {
        return MANAGER;
    }
}
