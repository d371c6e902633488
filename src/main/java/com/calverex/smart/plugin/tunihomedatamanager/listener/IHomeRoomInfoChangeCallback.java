package com.calverex.smart.plugin.tunihomedatamanager.listener;

/**
 * Told of changes to a home's rooms and of devices and groups moving between them.
 */
public interface IHomeRoomInfoChangeCallback {
    void onDeviceRoomInfoChanged(long roomId, String devId, boolean add);

    void onDeviceRoomInfoUpdate(String devId);

    void onGroupRoomInfoChanged(long roomId, long id, boolean add);

    void onGroupRoomInfoUpdate(Long groupId);

    void onRoomAdd(String homeId, Long roomId);

    void onRoomDelete(String homeId, Long roomId);

    void onRoomNameChanged(long roomId, String name);

    void onRoomOrderChanged();
}
