package com.calverex.smart.panel.base.utils;

import com.calverex.smart.panel.common.DeviceInfoWrapUtils;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.facebook.react.bridge.WritableMap;

/**
 * The older wrapper of a device's panel data for React Native.
 */
public final class DeviceRNWrapUtils {
    private DeviceRNWrapUtils() {
    }

    /** A mesh device's panel data, as a member of the group groupId. */
    public static WritableMap wrapRNMeshDeviceBean(DeviceBean deviceBean, long groupId) {
        return DeviceInfoWrapUtils.wrapRNDeviceBeanToWritableMap(deviceBean, false, groupId, true);
    }
}
