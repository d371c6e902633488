/*
 * Builds and parses the string IDs used for list entries: "dev-" followed by a device ID, or
 * "group-" followed by a group's numeric ID. It also reads the resource flags that decide
 * Bluetooth support. IDs made by generateUIBeanID can be tested with isDevice or isGroup and split
 * back with the parse methods.
 */
package com.calverex.smart.device.list.api.util;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.device.list.api.R;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

public final class ConfigUtil {

    private ConfigUtil () {

    }

    public static String generateDeviceUIBeanID(String devId) {
        return "dev-" + devId;
    }

    public static boolean isDevice(String uiBeanId) {
        if (TextUtils.isEmpty(uiBeanId)) {
            return false;
        }
        return uiBeanId.startsWith("dev-");
    }


    public static boolean isGroup(String uiBeanId) {
        if (TextUtils.isEmpty(uiBeanId)) {
            return false;
        }
        return uiBeanId.startsWith("group-");
    }


    /**
     * Cuts off the first four characters without checking the prefix, so "dev-abc" gives "abc".
     * Empty or null input gives "".
     */
    public static String parseDevIdFromUIBeanId(String uiBeanId) {
        if (TextUtils.isEmpty(uiBeanId)) {
            return "";
        }
        return uiBeanId.substring("dev-".length());
    }


    /**
     * "group-42" yields 42, and empty or null input gives -1. A non-numeric tail throws
     * NumberFormatException.
     */
    public static long parseGroupIdFromUIBeanId(String uiBeanId) {
        if (TextUtils.isEmpty(uiBeanId)) {
            return -1;
        }
        return Long.parseLong(uiBeanId.substring("group-".length()));
    }

    public static String generateUIBeanID(DeviceBean item) {
        return "dev-" + getClientId(item);
    }


    /**
     * A null bean gives "", so generateUIBeanID(null) returns just "dev-".
     */
    public static String getClientId(DeviceBean item) {
        if (item != null) {
            return item.getDevId();
        }
        return "";
    }

    /**
     * True when either the mesh flag or the plain BLE boolean resource is set; both resources are
     * always read.
     */
    public static boolean hasSupportBLE(Context context) {
        boolean isNeedBleSupport = context.getResources().getBoolean(R.bool.is_need_blemesh_support);
        isNeedBleSupport = context.getResources().getBoolean(R.bool.is_need_ble_support) || isNeedBleSupport;

        return isNeedBleSupport;
    }

    public static String generateUIBeanID(GroupBean item) {
        return "group-" + getClientId(item);
    }


    public static String getClientId(GroupBean item) {
        if (item != null) {
            return String.valueOf(item.getId());
        }
        return "";
    }

}
