// Stand-in for the maker's SDK mesh entry point of the OS layer. The BLE mesh SDK is not here, so
// no mesh network is joined and no mesh control is found.
package com.calverex.sdk.os;

import com.calverex.smart.android.ble.IThingFittings;

public final class ThingOSMesh {
    private ThingOSMesh() {
    }

    public static IThingFittings getSigMeshControl(String meshId) {
        return null;
    }
}
