// Stand-in for the maker's Matter device plugin. No device here was commissioned into another
// app's fabric and none is reachable on a local network: no fabric is known (a removal is
// refused), no connection to a device is open (no setup code can be made) and access control
// lists can't be written. Discovery listeners are kept; no device is ever found.
package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ThingMatterDevicePluginStore implements IThingMatterDevicePlugin {
    private final List<IOperationalDeviceDiscoveryListener> listeners = new ArrayList<>();

    @Override
    public IThingMatterMultipleFabricDevice newMatterMultipleFabricDeviceInstance(String devId) {
        return new IThingMatterMultipleFabricDevice() {
            @Override
            public void removeFabric(int fabricIndex, IThingDataCallback<Integer> callback) {
                callback.onError("FABRIC_NOT_FOUND", "No fabric " + fabricIndex + " on device " + devId);
            }

            @Override
            public boolean checkPipelineAvailable() {
                return false;
            }

            @Override
            public void sendEnhancedCommissioningCommand(boolean isFresh, IThingMultipleFabricCallback callback) {
                callback.onError("3027", "No connection to device " + devId);
            }

            @Override
            public void readFabrics(IThingDataCallback<List<com.calverex.smart.sdk.bean.OperationalFabricInfo>> callback) {
                callback.onError("3027", "No connection to device " + devId);
            }

            @Override
            public void onDestroy() {
            }
        };
    }

    @Override
    public IThingMatterFabricManager getFabricManager() {
        return new IThingMatterFabricManager() {
            @Override
            public void notifyAccessControlList(String devId, IThingResultCallback<Boolean> callback) {
                callback.onError("3027", "No connection to device " + devId);
            }

            @Override
            public void writeAccessControlList(String devId, IThingResultCallback<Boolean> callback) {
                callback.onError("3027", "No connection to device " + devId);
            }
        };
    }

    @Override
    public IThingMatterDeviceConnectManager getMatterConnectManager() {
        return listeners::add;
    }
}
