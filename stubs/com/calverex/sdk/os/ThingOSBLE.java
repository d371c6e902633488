// Stand-in for the maker's SDK Bluetooth entry point of the OS layer: the classic devices the phone
// is connected to (the SDK's own connection tracking is not here, so the answer is an empty list),
// and the mesh controller over the mesh devices the homes of the SDK stand-in hold.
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

    /** Only a BLE group (type 9) takes mesh devices: those of the category the homes hold. */
    private static final com.calverex.smart.android.blemesh.ble.IBleMeshController MESH_CONTROLLER = (category, type) ->
            type == 9 ? com.calverex.smart.home.sdk.ThingBlueMeshStore.meshDevicesOf(category) : new ArrayList<>();

    public static com.calverex.smart.android.blemesh.ble.IBleMeshController getBleMeshController() {
        return MESH_CONTROLLER;
    }
}
