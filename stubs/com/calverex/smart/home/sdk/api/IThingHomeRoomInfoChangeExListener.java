// Stand-in for the maker's home SDK room listener: told of changes to a home's rooms and of devices
// and groups moving between them.
package com.calverex.smart.home.sdk.api;

public interface IThingHomeRoomInfoChangeExListener {
    void onDeviceRoomInfoChanged(long roomId, String devId, boolean add);

    void onDeviceRoomInfoUpdate(String devId);

    void onGroupRoomInfoChanged(long roomId, long id, boolean add);

    void onGroupRoomInfoUpdate(Long groupId);

    void onRoomAdd(String homeId, Long roomId);

    void onRoomDelete(String homeId, Long roomId);

    void onRoomNameChanged(long roomId, String name);

    void onRoomOrderChanged();
}
