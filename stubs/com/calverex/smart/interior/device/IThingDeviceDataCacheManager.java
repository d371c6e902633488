// Stand-in for the maker's SDK device data cache: looks up a device the app has by its id.
package com.calverex.smart.interior.device;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingDeviceDataCacheManager {
    DeviceBean getDev(String devId);
}
