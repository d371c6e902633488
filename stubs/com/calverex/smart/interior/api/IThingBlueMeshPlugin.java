// Stand-in for the maker's SDK mesh plug-in: hands out the mesh managers. Called members only.
package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager;

public interface IThingBlueMeshPlugin {
    IBlueMeshManager getMeshInstance();

    ISigMeshManager getSigMeshInstance();
}
