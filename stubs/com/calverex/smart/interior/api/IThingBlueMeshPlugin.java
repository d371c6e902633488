// Stand-in for the maker's SDK mesh plug-in: hands out the mesh managers. Called members only.
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager;

public interface IThingBlueMeshPlugin {
    IBlueMeshManager getMeshInstance();

    ISigMeshManager getSigMeshInstance();

    ISigMeshDevice newSigMeshDeviceInstance(String meshId);

    /** A handle on one SIG mesh network. */
    interface ISigMeshDevice {
        void renameMeshSubDev(String devId, String name, com.calverex.smart.sdk.api.IResultCallback callback);
    }
}
