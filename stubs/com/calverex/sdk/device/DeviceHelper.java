// Stand-in for the maker's device SDK helper that takes a device message from the background
// pool (the stand-in has no device channel, so the message is dropped), and finds a device the SDK holds.
package com.calverex.sdk.device;

public final class DeviceHelper {
    private DeviceHelper() {
    }

    public static void handle(String message) {
    }

    /** The device the SDK's data cache holds under devId, or null. */
    public static com.calverex.smart.sdk.bean.DeviceBean findDevice(String devId) {
        return devId == null ? null : com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
