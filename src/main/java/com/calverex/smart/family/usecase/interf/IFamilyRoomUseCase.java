/*
 * Callback-based operations on a home's rooms: creating, listing, sorting, renaming and removing
 * rooms, and moving devices and groups into or out of a room. Results come back through
 * IFamilyDataCallback. RoomManagerViewModel calls onDestroy from its onCleared.
 */
package com.calverex.smart.family.usecase.interf;

import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;

import java.util.List;

/** The rooms of a home and the devices and groups in them, for one screen's lifetime. */
public interface IFamilyRoomUseCase {
    void addDeviceInRoom(long roomId, String deviceId, IFamilyDataCallback<Boolean> dataCallback);

    void addGroupInRoom(long roomId, long groupId, IFamilyDataCallback<Boolean> dataCallback);

    /**
     * RoomManagerViewModel treats any onSuccess as an added room without reading the returned
     * room, and then reloads the list.
     */
    void addRoom(long homeId, String roomName, IFamilyDataCallback<BizResponseData<TRoomBean>> dataCallback);

    /** source 1: the default rooms, 2: the recommended rooms. */
    void getRecommendRoomList(int source, IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>> dataCallback);

    void getRoomList(long homeId, boolean forceRefresh, IFamilyDataCallback<BizResponseData<List<TRoomBean>>> dataCallback);

    void moveRoomDevGroupList(long roomId, List<DeviceInRoomBean> list, IFamilyDataCallback<Boolean> dataCallback);

    void onDestroy();

    void removeDeviceFromRoom(long roomId, String deviceId, IFamilyDataCallback<Boolean> dataCallback);

    void removeGroupFromRoom(long roomId, long groupId, IFamilyDataCallback<Boolean> dataCallback);

    /**
     * On success, RoomManagerViewModel notifies the room-tag listeners, posts the room id and
     * reloads the list.
     */
    void removeRoom(long homeId, long roomId, IFamilyDataCallback<Boolean> dataCallback);

    /**
     * Room ids are passed as Long here, whereas the tag sort in RoomManagerViewModel passes them
     * as strings.
     */
    void sortRoom(long homeId, List<Long> roomIds, IFamilyDataCallback<Boolean> dataCallback);

    void updateRoom(long roomId, String roomName, IFamilyDataCallback<Boolean> dataCallback);
}
