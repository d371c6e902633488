// Stand-in for the maker's device SDK: the SIG mesh networks of the homes. Called members only.
package com.calverex.smart.sdk.api.bluemesh;

public interface ISigMeshManager {
    void requestSigMeshList(long homeId, IRequestSigMeshListCallback callback);
}
