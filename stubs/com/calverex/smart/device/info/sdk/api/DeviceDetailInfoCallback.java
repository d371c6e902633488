// Stand-in for the maker's callback of a device detail request (null when none is known).
package com.calverex.smart.device.info.sdk.api;

import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo;

public interface DeviceDetailInfoCallback {
    void onDeviceDetailInfoResult(DeviceDetailInfo info);
}
