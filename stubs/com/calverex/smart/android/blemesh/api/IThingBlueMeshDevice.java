// Stand-in for the maker's BLE mesh SDK: the handle on one Bluetooth mesh network (no mesh network
// is reached here), which reports the mesh's devices to a listener.
package com.calverex.smart.android.blemesh.api;

public interface IThingBlueMeshDevice {
    void unRegisterMeshDevListener();
}
