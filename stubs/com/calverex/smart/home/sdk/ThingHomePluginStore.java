// Stand-in for the maker's SDK home plugin: handles on the homes and rooms the SDK stand-in holds,
// and its data cache answering from them (the signed-in account's homes only).
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ThingHomePluginStore implements IThingHomePlugin {

    @Override
    public IThingHome newHomeInstance(long homeId) {
        return ThingHomeSdk.newHomeInstance(homeId);
    }

    @Override
    public IThingRoom newRoomInstance(long roomId) {
        return ThingHomeSdk.newRoomInstance(roomId);
    }

    /** No member is handed to the SDK stand-in, so a home's member list is empty. */
    @Override
    public IThingHomeMember getMemberInstance() {
        return ThingHomeMemberStore.INSTANCE;
    }

    @Override
    public IHomeDataCache getDataInstance() {
        IThingHomeDataManager data = ThingHomeSdk.getDataInstance();
        return new IHomeDataCache() {
            @Override
            public DeviceBean getDeviceBean(String devId) {
                return data.getDeviceBean(devId);
            }

            @Override
            public List<DeviceBean> getHomeDeviceList(long homeId) {
                return data.getHomeDeviceList(homeId);
            }

            @Override
            public List<RoomBean> getHomeRoomList(long homeId) {
                return data.getHomeRoomList(homeId);
            }

            @Override
            public RoomBean getRoomBean(long roomId) {
                for (HomeBean home : ThingHomeSdk.visibleHomes()) {
                    for (RoomBean room : rooms(home)) {
                        if (room.getRoomId() == roomId) return room;
                    }
                }
                return null;
            }

            @Override
            public HomeBean getHomeBean(long homeId) {
                return ThingHomeSdk.visibleHome(homeId);
            }

            @Override
            public RoomBean getGroupRoomBean(long groupId) {
                for (HomeBean home : ThingHomeSdk.visibleHomes()) {
                    for (RoomBean room : rooms(home)) {
                        if (room.getGroupList() == null) continue;
                        for (GroupBean group : room.getGroupList()) {
                            if (group.getId() == groupId) return room;
                        }
                    }
                }
                return null;
            }

            @Override
            public RoomBean getDeviceRoomBean(String devId) {
                return data.getDeviceRoomBean(devId);
            }

            @Override
            public RoomBean getRoomBeanByHomeInDevice(long homeId, String devId) {
                for (RoomBean room : rooms(ThingHomeSdk.visibleHome(homeId))) {
                    if (room.getDeviceList() == null) continue;
                    for (DeviceBean device : room.getDeviceList()) {
                        if (Objects.equals(device.getDevId(), devId)) return room;
                    }
                }
                return null;
            }
        };
    }

    private static List<RoomBean> rooms(HomeBean home) {
        return home == null || home.getRooms() == null ? new ArrayList<>() : home.getRooms();
    }
}
