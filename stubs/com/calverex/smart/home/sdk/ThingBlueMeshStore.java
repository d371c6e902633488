// Stand-in for the maker's SDK mesh plug-in: answers with the mesh networks the app created on the
// homes the SDK stand-in holds; a home it doesn't hold is an error.
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager;

import java.util.ArrayList;

public final class ThingBlueMeshStore implements IThingBlueMeshPlugin {
    @Override
    public IBlueMeshManager getMeshInstance() {
        return (homeId, callback) -> {
            HomeBean home = homeOf(homeId);
            if (home == null) {
                callback.onError("HOME_NOT_EXIST", "home not found");
            } else {
                callback.onSuccess(new ArrayList<>(home.getMeshList()));
            }
        };
    }

    @Override
    public ISigMeshManager getSigMeshInstance() {
        return (homeId, callback) -> {
            HomeBean home = homeOf(homeId);
            if (home == null) {
                callback.onError("HOME_NOT_EXIST", "home not found");
            } else {
                callback.onSuccess(new ArrayList<>(home.getSigMeshList()));
            }
        };
    }

    private static HomeBean homeOf(long homeId) {
        return ThingHomeSdk.HOMES.get(homeId);
    }

    /** Renames a device of that SIG mesh among the homes' devices; one it doesn't hold is an error. */
    @Override
    public ISigMeshDevice newSigMeshDeviceInstance(String meshId) {
        return (devId, name, callback) -> {
            for (HomeBean home : ThingHomeSdk.HOMES.values()) {
                for (com.calverex.smart.sdk.bean.DeviceBean d : home.getDeviceList()) {
                    if (devId != null && devId.equals(d.getDevId()) && meshId != null && meshId.equals(d.getMeshId())) {
                        d.setName(name);
                        callback.onSuccess();
                        return;
                    }
                }
            }
            callback.onError("DEVICE_NOT_EXIST", "device not found");
        };
    }
}
