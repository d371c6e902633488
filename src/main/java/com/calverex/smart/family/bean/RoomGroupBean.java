package com.calverex.smart.family.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A room tag of a home with its rooms, in display order (index). Id 0 with an empty name holds
 * the rooms under no tag.
 */
public class RoomGroupBean implements Serializable {
    private long roomGroupId;
    private String roomGroupName;
    private ArrayList<RoomBean> rooms;
    private int index;

    public RoomGroupBean() {
    }

    public RoomGroupBean(long roomGroupId, String roomGroupName, ArrayList<RoomBean> rooms, int index) {
        this.roomGroupId = roomGroupId;
        this.roomGroupName = roomGroupName;
        this.rooms = rooms;
        this.index = index;
    }

    public long getRoomGroupId() { return roomGroupId; }
    public void setRoomGroupId(long roomGroupId) { this.roomGroupId = roomGroupId; }
    public String getRoomGroupName() { return roomGroupName; }
    public void setRoomGroupName(String roomGroupName) { this.roomGroupName = roomGroupName; }
    public ArrayList<RoomBean> getRooms() { return rooms; }
    public void setRooms(ArrayList<RoomBean> rooms) { this.rooms = rooms; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
}
