// Stand-in for the maker's SDK handle on one Bluetooth mesh group: the group's other calls, and its
// members added or removed over the mesh.
package com.calverex.smart.android.blemesh.api;

import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;

public interface IThingBlueMeshGroup extends IThingGroup {
    /** Puts the device into the group. */
    default void addDevice(String devId, IResultCallback callback) {
        callback.onError("MESH_NOT_REACHED", "no mesh network is reached");
    }

    /** Takes the device out of the group. */
    default void removeDevice(String devId, IResultCallback callback) {
        callback.onError("MESH_NOT_REACHED", "no mesh network is reached");
    }
}
