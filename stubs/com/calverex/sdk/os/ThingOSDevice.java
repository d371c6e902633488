// Stand-in for the maker's SDK device entry point: the paired devices the SDK stand-in holds.
package com.calverex.sdk.os;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class ThingOSDevice {
    private ThingOSDevice() {
    }

    /** The paired device of that id, or null. */
    public static DeviceBean getDeviceBean(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
