// Stand-in for the maker's SDK home data cache: looks devices up among the homes the SDK stand-in holds.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingHomeDataManager {
    DeviceBean getDeviceBean(String devId);

    /** The home of that id; null when the SDK holds no such home. */
    default com.calverex.smart.home.sdk.bean.HomeBean getHomeBean(long homeId) {
        return null;
    }

    /** The devices of that home. */
    java.util.List<DeviceBean> getHomeDeviceList(long homeId);

    /** Whether the SDK holds that home. */
    default boolean hasHomeCacheData(long homeId) {
        return getHomeBean(homeId) != null;
    }

    /** The devices others shared into that home; null when the SDK holds no such home. */
    default java.util.List<DeviceBean> getHomeShareDeviceList(long homeId) {
        com.calverex.smart.home.sdk.bean.HomeBean home = getHomeBean(homeId);
        return home == null ? null : home.getSharedDeviceList();
    }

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

    /** The room of that id; null when none is held. */
    default com.calverex.smart.home.sdk.bean.RoomBean getRoomBean(long roomId) {
        return null;
    }

    /** The devices placed in that room; empty when none or no such room. */
    default java.util.List<DeviceBean> getRoomDeviceList(long roomId) {
        com.calverex.smart.home.sdk.bean.RoomBean room = getRoomBean(roomId);
        return room == null || room.getDeviceList() == null ? new java.util.ArrayList<>() : room.getDeviceList();
    }

    /** The groups placed in that room; empty when none or no such room. */
    default java.util.List<com.calverex.smart.sdk.bean.GroupBean> getRoomGroupList(long roomId) {
        com.calverex.smart.home.sdk.bean.RoomBean room = getRoomBean(roomId);
        return room == null || room.getGroupList() == null ? new java.util.ArrayList<>() : room.getGroupList();
    }

    /** The groups of that home; empty when none is held. */
    default java.util.List<com.calverex.smart.sdk.bean.GroupBean> getHomeGroupList(long homeId) {
        return new java.util.ArrayList<>();
    }
}
