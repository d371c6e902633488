// Stand-in for the device base-info module's API bean: a device or group moved to another room.
package com.calverex.device.base.info.api.bean;

public class PositionChangedModel {
    private final String devId;
    private final String roomName;
    private final long groupId;

    public PositionChangedModel(String devId, String roomName, long groupId) {
        this.devId = devId;
        this.roomName = roomName;
        this.groupId = groupId;
    }

    public String getDevId() { return devId; }
    public String getRoomName() { return roomName; }
    public long getGroupId() { return groupId; }
}
