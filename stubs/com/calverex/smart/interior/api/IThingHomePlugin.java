// Stand-in for the maker's SDK home plugin: a handle on one home, and the home data cache.
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.bean.RoomBean;

public interface IThingHomePlugin {
    IThingHome newHomeInstance(long homeId);

    IHomeDataCache getDataInstance();

    default com.calverex.smart.home.sdk.api.IThingHomeManager getHomeManagerInstance() {
        return com.calverex.smart.home.sdk.ThingHomeSdk.getHomeManagerInstance();
    }

    interface IHomeDataCache extends com.calverex.smart.home.sdk.api.IThingHomeDataManager {
        RoomBean getRoomBean(long roomId);

        com.calverex.smart.home.sdk.bean.HomeBean getHomeBean(long homeId);

        RoomBean getGroupRoomBean(long groupId);

        RoomBean getDeviceRoomBean(String devId);

        RoomBean getRoomBeanByHomeInDevice(long homeId, String devId);

        /** The groups of that home, as held by the SDK stand-in; empty when none. */
        @Override
        default java.util.List<com.calverex.smart.sdk.bean.GroupBean> getHomeGroupList(long homeId) {
            com.calverex.smart.home.sdk.bean.HomeBean home = getHomeBean(homeId);
            return home == null || home.getGroupList() == null ? new java.util.ArrayList<>() : home.getGroupList();
        }
    }

    com.calverex.smart.home.sdk.api.IThingHomeMember getMemberInstance();

    com.calverex.smart.home.sdk.api.IThingRoom newRoomInstance(long roomId);
}
