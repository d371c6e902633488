// Stand-in for the maker's SDK device entry point: the paired devices the SDK stand-in holds.
// What a gateway takes is known to the maker's cloud only, which no build reaches: that lookup
// fails.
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

    /**
     * The device extension capabilities, from what the device bean holds: a mesh device makes BLE
     * groups (type 9, the type the app's group pages take as a BLE group); any other device none (-1).
     */
    private static final com.calverex.smart.sdk.api.IDeviceExtCap EXT_CAP = new com.calverex.smart.sdk.api.IDeviceExtCap() {
        @Override
        public boolean supportBleGroup(DeviceBean deviceBean) {
            return deviceBean != null && deviceBean.isBleMesh();
        }

        @Override
        public int getBleGroupTypeByDevice(DeviceBean deviceBean) {
            return supportBleGroup(deviceBean) ? 9 : -1;
        }
    };

    public static com.calverex.smart.sdk.api.IDeviceExtCap getDeviceExtCap() {
        return EXT_CAP;
    }

    public static IThingDeviceOperator getDeviceOperator() {
        return (uuids, callback) -> callback.onError("NETWORK_UNAVAILABLE", "the cloud is not reachable");
    }

    private static final com.calverex.smart.statapi.StatService SDK_STAT = new com.calverex.smart.statapi.StatService();

    /** The SDK's own statistics entry: keeps the events it is handed in memory. */
    public static com.calverex.smart.statapi.StatService getThingSDKStat() {
        return SDK_STAT;
    }
}
