// Stand-in for the maker's IPC camera SDK. Cameras' capabilities come from the maker's cloud, which
// no build reaches, so none is known; a P2P session can be made, and it fails to connect.
package com.calverex.smart.android.camera.sdk;

import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2P;

public final class ThingIPCSdk {
    private static final IThingIPCCore CAMERA = new IThingIPCCore() {
        @Override
        public IThingSmartCameraP2P<Object> createCameraP2P(String devId) {
            return new ThingSmartCameraP2P(devId);
        }

        @Override
        public ICameraConfigInfo getCameraConfig(String devId) {
            return null;
        }
    };

    private ThingIPCSdk() {
    }

    public static IThingIPCCore getCameraInstance() {
        return CAMERA;
    }

    public static com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell getDoorbell() {
        return () -> com.calverex.smart.android.camera.sdk.api.ThingIPCDoorBellManager.INSTANCE;
    }

    public static com.calverex.smart.call.module.api.IThingCallModule getVideoCall() {
        return com.calverex.smart.call.module.api.ThingCallModule.INSTANCE;
    }

    public static com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ getPTZInstance(String devId) {
        return new com.calverex.smart.android.camera.sdk.api.ThingIPCPTZ(devId);
    }
}
