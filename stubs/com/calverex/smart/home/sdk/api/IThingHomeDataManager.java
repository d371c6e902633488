// Stand-in for the maker's SDK home data cache: looks devices up among the homes the SDK stand-in holds.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingHomeDataManager {
    DeviceBean getDeviceBean(String devId);

    /** The devices of that home. */
    java.util.List<DeviceBean> getHomeDeviceList(long homeId);
}
