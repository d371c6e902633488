// Stand-in for the maker's SDK: a device's extension capabilities. Called members only.
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IDeviceExtCap {
    boolean supportBleGroup(DeviceBean deviceBean);

    /** The type of the group the device makes over Bluetooth. */
    int getBleGroupTypeByDevice(DeviceBean deviceBean);
}
