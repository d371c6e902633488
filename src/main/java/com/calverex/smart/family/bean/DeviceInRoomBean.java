package com.calverex.smart.family.bean;

import java.io.Serializable;

/**
 * A device or group shown in a room, tagged by type (BizParentTypeEnum); group ids are stored as
 * text like device ids.
 */
public class DeviceInRoomBean implements Serializable {
    private String id;
    private String name;
    private String roomName;
    private int type;
    private String iconUrl;
    private int displayOrder;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getRoomName() { return roomName; }

    public void setRoomName(String roomName) { this.roomName = roomName; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public String getIconUrl() { return iconUrl; }

    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }

    public int getDisplayOrder() { return displayOrder; }

    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }

    /** The same device or group: equal id and type, wherever it is placed or however named. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceInRoomBean)) return false;
        DeviceInRoomBean other = (DeviceInRoomBean) o;
        return type == other.type && java.util.Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, type);
    }
}
