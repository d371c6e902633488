// Stand-in for the maker's device SDK: the manager that queries a device's cloud info. Called members only.
package com.calverex.smart.device.info;

import com.calverex.smart.android.network.Business;

public interface IDeviceInfoManager {
    void onDestroy();

    void queryDeviceInfo(String deviceId, Business.ResultListener<DeviceInfoBean> listener);

    void queryDeviceMatterInfo(String deviceId, Business.ResultListener<DeviceMatterInfoBean> listener);

    void queryMeshSubDeviceInfo(String meshId, String deviceId, Business.ResultListener<DeviceInfoBean> listener);
}
