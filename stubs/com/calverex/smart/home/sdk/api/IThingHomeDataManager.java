// Stand-in for the maker's SDK home data cache: looks devices up among the homes the SDK stand-in holds.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingHomeDataManager {
    DeviceBean getDeviceBean(String devId);

    /** The devices of that home. */
    java.util.List<DeviceBean> getHomeDeviceList(long homeId);

    /** The product of that id and version among the devices the app handed the SDK; null when none has it. */
    default com.calverex.smart.sdk.bean.ProductBean getProductBeanByVer(String productId, String productVer) {
        return null;
    }

    /** The room that holds the device; null when none does. */
    default com.calverex.smart.home.sdk.bean.RoomBean getDeviceRoomBean(String devId) {
        return null;
    }

    /** The rooms of that home; null when the SDK holds no such home. */
    default java.util.List<com.calverex.smart.home.sdk.bean.RoomBean> getHomeRoomList(long homeId) {
        return null;
    }
}
