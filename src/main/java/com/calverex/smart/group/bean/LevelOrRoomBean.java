package com.calverex.smart.group.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the room filter: a LEVEL header (a room group's name) or a ROOM row holding the rooms
 * under it.
 */
public class LevelOrRoomBean {
    public static final int ROOM = 0;
    public static final int LEVEL = 1;

    private int type = ROOM;
    private String name;
    private List<RoomEntry> roomBeans = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RoomEntry> getRoomBeans() {
        return roomBeans;
    }

    public void setRoomBeans(List<RoomEntry> roomBeans) {
        this.roomBeans = roomBeans;
    }
}
