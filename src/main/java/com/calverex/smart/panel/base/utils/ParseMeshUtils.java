package com.calverex.smart.panel.base.utils;

import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Mesh device state as a panel shows it.
 */
public final class ParseMeshUtils {

    private ParseMeshUtils() {
    }

    /** A mesh device is online when the cloud (through its gateway) or the phone's local link reaches it. */
    public static boolean isMeshOnline(DeviceBean deviceBean) {
        return deviceBean != null && (deviceBean.isOnline() || deviceBean.isLocalOnline());
    }
}
