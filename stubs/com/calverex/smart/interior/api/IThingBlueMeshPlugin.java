// Stand-in for the maker's SDK Bluetooth mesh plugin: a handle on one SIG mesh network.
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingBlueMeshPlugin {
    ISigMeshDevice newSigMeshDeviceInstance(String meshId);

    interface ISigMeshDevice {
        void renameMeshSubDev(String devId, String name, IResultCallback callback);
    }
}
