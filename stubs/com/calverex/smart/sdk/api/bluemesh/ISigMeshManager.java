// Stand-in for the maker's device SDK: the SIG mesh networks of the homes. Called members only.
package com.calverex.smart.sdk.api.bluemesh;

public interface ISigMeshManager {
    void requestSigMeshList(long homeId, IRequestSigMeshListCallback callback);

    /** The SIG mesh network of this id among those the SDK's homes hold, or null. */
    default com.calverex.smart.sdk.bean.SigMeshBean getSigMeshBean(String meshId) {
        for (com.calverex.smart.home.sdk.bean.HomeBean home : com.calverex.smart.home.sdk.ThingHomeSdk.heldHomes()) {
            for (com.calverex.smart.sdk.bean.SigMeshBean mesh : home.getSigMeshList()) {
                if (mesh.getMeshId() != null && mesh.getMeshId().equals(meshId)) {
                    return mesh;
                }
            }
        }
        return null;
    }
}
