// Stand-in for the maker's device info kit: hands out the manager that reads a device's details.
package com.calverex.smart.device.info.sdk;

import com.calverex.smart.device.info.sdk.api.IDeviceDetailInfoManager;

public final class ThingDeviceInfoKit {
    private ThingDeviceInfoKit() {
    }

    public static IDeviceDetailInfoManager getNewDeviceDetailInfoManager() {
        return new DeviceDetailInfoManager();
    }
}
