// Stand-in for the maker's SDK listener of room changes in a home (rooms added, removed, renamed,
// reordered, and devices or groups moved between rooms).
package com.calverex.smart.home.sdk.api;

public interface IThingHomeRoomInfoChangeExListener {
    void onRoomAdd(String homeId, Long roomId);

    void onRoomDelete(String homeId, Long roomId);

    void onRoomNameChanged(long roomId, String name);

    void onRoomOrderChanged();

    void onDeviceRoomInfoChanged(long roomId, String devId, boolean add);

    void onGroupRoomInfoChanged(long roomId, long id, boolean add);

    void onDeviceRoomInfoUpdate(String devId);

    void onGroupRoomInfoUpdate(Long groupId);
}
