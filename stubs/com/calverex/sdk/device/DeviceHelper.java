// Stand-in for the maker's device SDK helper that takes a device message from the background
// pool. The stand-in has no device channel, so the message is dropped.
package com.calverex.sdk.device;

public final class DeviceHelper {
    private DeviceHelper() {
    }

    public static void handle(String message) {
    }
}
