// Stand-in for the maker's device detail manager interface.
package com.calverex.smart.device.info.sdk.api;

public interface IDeviceDetailInfoManager {
    void getDeviceDetailInfo(String devId, DeviceDetailInfoCallback callback);

    void onDestroy();
}
