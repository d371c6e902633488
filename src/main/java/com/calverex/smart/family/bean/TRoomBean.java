package com.calverex.smart.family.bean;

import java.io.Serializable;
import java.util.List;

/** A room of a home with its devices and groups (ids), as the family screens hold it. */
public class TRoomBean implements Serializable {
    private String name;
    private long roomId;
    private String background;
    private List<DeviceInRoomBean> ids;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public long getRoomId() { return roomId; }

    public void setRoomId(long roomId) { this.roomId = roomId; }

    public String getBackground() { return background; }

    public void setBackground(String background) { this.background = background; }

    public List<DeviceInRoomBean> getIds() { return ids; }

    public void setIds(List<DeviceInRoomBean> ids) { this.ids = ids; }
}
