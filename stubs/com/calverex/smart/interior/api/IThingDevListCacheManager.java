// Stand-in for the maker's SDK cache of the cloud's device list answers.
package com.calverex.smart.interior.api;

import com.calverex.smart.interior.device.bean.DeviceRespBean;

public interface IThingDevListCacheManager {
    /** The cloud's answer for the device; null while the cloud has given none. */
    DeviceRespBean getDevRespBean(String devId);

    /** The device as the SDK's data holds it; null for an unknown device. */
    default java.util.List<com.calverex.smart.sdk.bean.DeviceBean> getSubDevList(String devId) {
        return java.util.Collections.emptyList();
    }

    default com.calverex.smart.sdk.bean.DeviceBean getDev(String devId) {
        return com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
