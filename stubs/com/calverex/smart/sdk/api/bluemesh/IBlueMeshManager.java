// Stand-in for the maker's device SDK: the Bluetooth mesh networks of the homes. Called members only.
package com.calverex.smart.sdk.api.bluemesh;

public interface IBlueMeshManager {
    void requestMeshList(long homeId, IRequestMeshListCallback callback);
}
