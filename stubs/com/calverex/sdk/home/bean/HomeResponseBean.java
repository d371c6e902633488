// Stand-in for the cloud SDK's home as the cloud's home list answers it (its rooms, the user's
// answer to its invitation, role and mode); called members only.
package com.calverex.sdk.home.bean;

public class HomeResponseBean {
    private long gid;
    private String name;

    public long getGid() { return gid; }
    public void setGid(long gid) { this.gid = gid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    private java.util.List<RoomResponseBean> rooms;
    /** Who invited the user to the home. */
    private String nickName;
    /** The user's answer to the home's invitation: 1 waiting, 2 joined. */
    private int dealStatus;
    private int role;
    private boolean managmentStatus;
    private com.calverex.smart.home.sdk.bean.CustomRoleBean customRole;
    private int homeMode;

    public java.util.List<RoomResponseBean> getRooms() { return rooms; }
    public void setRooms(java.util.List<RoomResponseBean> rooms) { this.rooms = rooms; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public int getDealStatus() { return dealStatus; }
    public void setDealStatus(int dealStatus) { this.dealStatus = dealStatus; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public boolean isManagmentStatus() { return managmentStatus; }
    public void setManagmentStatus(boolean managmentStatus) { this.managmentStatus = managmentStatus; }
    public com.calverex.smart.home.sdk.bean.CustomRoleBean getCustomRole() { return customRole; }
    public void setCustomRole(com.calverex.smart.home.sdk.bean.CustomRoleBean customRole) { this.customRole = customRole; }
    public int getHomeMode() { return homeMode; }
    public void setHomeMode(int homeMode) { this.homeMode = homeMode; }
}
