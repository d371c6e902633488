// Stand-in for the maker's IPC camera SDK's camera entry point.
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

public interface IThingIPCCore {
    IThingSmartCameraP2P<Object> createCameraP2P(String devId);

    /** The camera's capabilities, or null while they are unknown. */
    ICameraConfigInfo getCameraConfig(String devId);

    /** Whether the device is a camera; none is known while the cloud's device data is out of reach. */
    default boolean isIPCDevice(String devId) {
        return false;
    }
}
