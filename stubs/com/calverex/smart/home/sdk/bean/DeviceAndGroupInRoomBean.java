// Stand-in for the maker's SDK: one device or group to place in a room (its id, and its kind from BizParentTypeEnum).
package com.calverex.smart.home.sdk.bean;

public class DeviceAndGroupInRoomBean {
    private String id;
    private int type;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
