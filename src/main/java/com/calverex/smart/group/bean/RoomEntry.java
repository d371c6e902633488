package com.calverex.smart.group.bean;

/**
 * A room the group list can be filtered by, and whether the filter holds it.
 */
public class RoomEntry {
    private long roomId;
    private String name;
    private boolean check;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
