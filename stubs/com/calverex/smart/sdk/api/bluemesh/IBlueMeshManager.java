// Stand-in for the maker's device SDK: the Bluetooth mesh networks of the homes. Called members only.
package com.calverex.smart.sdk.api.bluemesh;

public interface IBlueMeshManager {
    void requestMeshList(long homeId, IRequestMeshListCallback callback);

    /** The mesh vendor id for commands of these data point codes; no mesh network is reached here, so none. */
    default String parseVenderIdFromDp(java.util.Set<String> dpCodes, String category) {
        return "";
    }
}
