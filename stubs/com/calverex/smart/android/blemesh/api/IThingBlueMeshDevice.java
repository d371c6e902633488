// Stand-in for the maker's BLE mesh SDK: a mesh network's device handle, which reports the mesh's
// devices to a listener.
package com.calverex.smart.android.blemesh.api;

public interface IThingBlueMeshDevice {
    void unRegisterMeshDevListener();
}
