// Stand-in for the maker's SDK handle on one room: places the devices the SDK stand-in holds in the
// room of that id among its homes (a device sits in one room of its home at a time).
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

final class ThingRoomHandle implements IThingRoom {
    private final long roomId;

    ThingRoomHandle(long roomId) {
        this.roomId = roomId;
    }

    @Override
    public void addDevice(String devId, IResultCallback callback) {
        String error = place(devId);
        if (error == null) callback.onSuccess(); else callback.onError(error, error);
    }

    @Override
    public void removeDevice(String devId, IResultCallback callback) {
        RoomBean room = room(home());
        if (room == null) {
            callback.onError("ROOM_NOT_EXIST", "room not found");
            return;
        }
        if (room.getDeviceList() != null) room.getDeviceList().removeIf(d -> devId != null && devId.equals(d.getDevId()));
        callback.onSuccess();
    }

    @Override
    public void addDeviceGroup(List<DeviceAndGroupInRoomBean> items, IThingResultCallback<Boolean> callback) {
        for (DeviceAndGroupInRoomBean item : items) {
            String error = item.getType() == BizParentTypeEnum.DEVICE.getType() ? place(item.getId()) : "GROUP_NOT_EXIST";
            if (error != null) {
                callback.onError(error, error);
                return;
            }
        }
        callback.onSuccess(true);
    }

    private String place(String devId) {
        HomeBean home = home();
        RoomBean room = room(home);
        if (room == null) return "ROOM_NOT_EXIST";
        DeviceBean device = null;
        for (DeviceBean d : home.getDeviceList()) {
            if (devId != null && devId.equals(d.getDevId())) device = d;
        }
        if (device == null) return "DEVICE_NOT_EXIST";
        for (RoomBean r : home.getRooms()) {
            if (r.getDeviceList() != null) r.getDeviceList().removeIf(d -> devId.equals(d.getDevId()));
        }
        if (room.getDeviceList() == null) room.setDeviceList(new ArrayList<>());
        room.getDeviceList().add(device);
        return null;
    }

    private HomeBean home() {
        for (HomeBean home : ThingHomeSdk.HOMES.values()) {
            if (room(home) != null) return home;
        }
        return null;
    }

    private RoomBean room(HomeBean home) {
        if (home == null || home.getRooms() == null) return null;
        for (RoomBean r : home.getRooms()) {
            if (r.getRoomId() == roomId) return r;
        }
        return null;
    }

    @Override
    public void addGroup(long groupId, IResultCallback callback) {
        HomeBean home = home();
        RoomBean room = room(home);
        com.calverex.smart.sdk.bean.GroupBean group =
                com.calverex.smart.businessinject.BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
        if (room == null) {
            callback.onError("ROOM_NOT_EXIST", "room not found");
            return;
        }
        if (group == null) {
            callback.onError("GROUP_NOT_EXIST", "group not found");
            return;
        }
        for (RoomBean r : home.getRooms()) {
            if (r.getGroupList() != null) r.getGroupList().removeIf(g -> g.getId() == groupId);
        }
        if (room.getGroupList() == null) room.setGroupList(new ArrayList<>());
        room.getGroupList().add(group);
        callback.onSuccess();
    }

    @Override
    public void removeGroup(long groupId, IResultCallback callback) {
        RoomBean room = room(home());
        if (room == null) {
            callback.onError("ROOM_NOT_EXIST", "room not found");
            return;
        }
        if (room.getGroupList() != null) room.getGroupList().removeIf(g -> g.getId() == groupId);
        callback.onSuccess();
    }

    /** Places each device and group of the list in this room, in the list's order. */
    @Override
    public void moveDevGroupListFromRoom(List<DeviceAndGroupInRoomBean> items, IResultCallback callback) {
        RoomBean room = room(home());
        if (room == null) {
            callback.onError("ROOM_NOT_EXIST", "room not found");
            return;
        }
        for (DeviceAndGroupInRoomBean item : items) {
            String[] error = new String[1];
            IResultCallback step = new IResultCallback() {
                @Override
                public void onError(String code, String msg) {
                    error[0] = code;
                }

                @Override
                public void onSuccess() {
                }
            };
            if (item.getType() == BizParentTypeEnum.DEVICE.getType()) {
                addDevice(item.getId(), step);
            } else {
                addGroup(Long.parseLong(item.getId()), step);
            }
            if (error[0] != null) {
                callback.onError(error[0], error[0]);
                return;
            }
        }
        callback.onSuccess();
    }

    @Override
    public void updateRoom(String name, IResultCallback callback) {
        RoomBean room = room(home());
        if (room == null) {
            callback.onError("ROOM_NOT_EXIST", "room not found");
            return;
        }
        if (name == null || name.trim().isEmpty()) {
            callback.onError("PARAM_ILLEGAL", "room name is empty");
            return;
        }
        room.setName(name.trim());
        callback.onSuccess();
    }
}
