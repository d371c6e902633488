// Stand-in for the maker's camera SDK constants: the P2P SDK provider of a device. No camera SDK is in
// this build, so no device has one (-1).
package com.calverex.smart.camera.ipccamerasdk.utils;

import com.calverex.smart.sdk.bean.DeviceBean;

public final class CameraConstant {
    private CameraConstant() {
    }

    public static int getSdkProvider(DeviceBean deviceBean) {
        return -1;
    }
}
