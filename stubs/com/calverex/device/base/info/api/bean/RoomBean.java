// Stand-in for the device base-info module's API bean: the room a device or group is in.
package com.calverex.device.base.info.api.bean;

public class RoomBean {
    private long roomId;
    private String name;

    public long getRoomId() { return roomId; }
    public void setRoomId(long roomId) { this.roomId = roomId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
