package com.calverex.smart.family.bean;

import java.io.Serializable;
import java.util.List;

/** A room tag of a home (a group of rooms) with its rooms, in display order by index. */
public class RoomGroupBean implements Serializable {
    private long roomGroupId;
    private String roomGroupName;
    private List<RoomBean> rooms;
    private int index;

    public RoomGroupBean() {
    }

    public RoomGroupBean(long roomGroupId, String roomGroupName, List<RoomBean> rooms, int index) {
        this.roomGroupId = roomGroupId;
        this.roomGroupName = roomGroupName;
        this.rooms = rooms;
        this.index = index;
    }

    public long getRoomGroupId() { return roomGroupId; }
    public void setRoomGroupId(long roomGroupId) { this.roomGroupId = roomGroupId; }
    public String getRoomGroupName() { return roomGroupName; }
    public void setRoomGroupName(String roomGroupName) { this.roomGroupName = roomGroupName; }
    public List<RoomBean> getRooms() { return rooms; }
    public void setRooms(List<RoomBean> rooms) { this.rooms = rooms; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
}
