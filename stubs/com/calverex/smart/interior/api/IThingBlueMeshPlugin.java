// Stand-in for the maker's SDK mesh plug-in: hands out the mesh managers. Called members only.
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager;

public interface IThingBlueMeshPlugin {
    IBlueMeshManager getMeshInstance();

    ISigMeshManager getSigMeshInstance();

    ISigMeshDevice newSigMeshDeviceInstance(String meshId);

    /** A handle on one Bluetooth mesh network; none is reached here. */
    default com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice newBlueMeshDeviceInstance(String meshId) {
        return null;
    }

    /** The control of one mesh network; none is reached here. */
    default com.calverex.smart.android.blemesh.IMeshCommonControl getMeshControl(String meshId) {
        return null;
    }

    /** A handle on one SIG mesh group; none is reached here. */
    default com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup newSigMeshGroupInstance(long groupId) {
        return null;
    }

    /** A handle on one Bluetooth mesh group; none is reached here. */
    default com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
        return null;
    }

    /** A handle on one SIG mesh network. */
    interface ISigMeshDevice {
        void renameMeshSubDev(String devId, String name, com.calverex.smart.sdk.api.IResultCallback callback);

        /** Sends data points to a mesh group's local address; no mesh network is reached here. */
        default void multicastDps(String localId, String vendorId, String dps, com.calverex.smart.sdk.api.IResultCallback callback) {
            callback.onError("MESH_NOT_REACHED", "no mesh network is reached");
        }
    }
}
