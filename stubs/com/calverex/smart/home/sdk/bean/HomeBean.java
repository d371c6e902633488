// Stand-in for the maker's SDK home bean: a home as the app created it.
package com.calverex.smart.home.sdk.bean;

public class HomeBean {
    private long homeId;
    private String name;

    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    private double lat;
    private double lon;
    private boolean managementStatus = true;
    private java.util.List<RoomBean> rooms;

    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLon() { return lon; }
    public void setLon(double lon) { this.lon = lon; }
    /** Whether the home's admins may manage it (false when an owner restricts them). */
    public boolean managmentStatus() { return managementStatus; }
    public void setManagementStatus(boolean status) { this.managementStatus = status; }
    public java.util.List<RoomBean> getRooms() { return rooms; }
    public void setRooms(java.util.List<RoomBean> rooms) { this.rooms = rooms; }

    private java.util.List<com.calverex.smart.sdk.bean.DeviceBean> deviceList = new java.util.ArrayList<>();

    public java.util.List<com.calverex.smart.sdk.bean.DeviceBean> getDeviceList() { return deviceList; }
    public void setDeviceList(java.util.List<com.calverex.smart.sdk.bean.DeviceBean> deviceList) { this.deviceList = deviceList; }
    private java.util.List<com.calverex.smart.sdk.bean.BlueMeshBean> meshList = new java.util.ArrayList<>();
    private java.util.List<com.calverex.smart.sdk.bean.SigMeshBean> sigMeshList = new java.util.ArrayList<>();
    /** The Bluetooth mesh networks created for this home. */
    public java.util.List<com.calverex.smart.sdk.bean.BlueMeshBean> getMeshList() { return meshList; }
    /** The SIG mesh networks created for this home. */
    public java.util.List<com.calverex.smart.sdk.bean.SigMeshBean> getSigMeshList() { return sigMeshList; }

    private java.util.List<com.calverex.smart.sdk.bean.DeviceBean> sharedDeviceList = new java.util.ArrayList<>();
    private java.util.List<com.calverex.smart.sdk.bean.GroupBean> groupList = new java.util.ArrayList<>();
    private java.util.List<com.calverex.smart.sdk.bean.GroupBean> sharedGroupList = new java.util.ArrayList<>();

    public java.util.List<com.calverex.smart.sdk.bean.DeviceBean> getSharedDeviceList() { return sharedDeviceList; }
    public void setSharedDeviceList(java.util.List<com.calverex.smart.sdk.bean.DeviceBean> list) { this.sharedDeviceList = list; }
    public java.util.List<com.calverex.smart.sdk.bean.GroupBean> getGroupList() { return groupList; }
    public void setGroupList(java.util.List<com.calverex.smart.sdk.bean.GroupBean> list) { this.groupList = list; }
    public java.util.List<com.calverex.smart.sdk.bean.GroupBean> getSharedGroupList() { return sharedGroupList; }
    public void setSharedGroupList(java.util.List<com.calverex.smart.sdk.bean.GroupBean> list) { this.sharedGroupList = list; }

    private boolean admin;

    public boolean isAdmin() { return admin; }
    public void setAdmin(boolean admin) { this.admin = admin; }

    /** The user's role in the home: 0 member, 1 admin, 2 owner. */
    private int role;

    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }

    private String geoName;
    private String background;
    private int homeStatus;
    private int homeMode;
    private String inviteName;

    public String getGeoName() { return geoName; }
    public void setGeoName(String geoName) { this.geoName = geoName; }
    public String getBackground() { return background; }
    public void setBackground(String background) { this.background = background; }
    public int getHomeStatus() { return homeStatus; }
    public void setHomeStatus(int homeStatus) { this.homeStatus = homeStatus; }
    public int getHomeMode() { return homeMode; }
    public void setHomeMode(int homeMode) { this.homeMode = homeMode; }
    public String getInviteName() { return inviteName; }
    public void setInviteName(String inviteName) { this.inviteName = inviteName; }

    private boolean managmentStatus;
    private CustomRoleBean customRole;

    public boolean isManagmentStatus() { return managmentStatus; }
    public void setManagmentStatus(boolean managmentStatus) { this.managmentStatus = managmentStatus; }
    public CustomRoleBean getCustomRole() { return customRole; }
    public void setCustomRole(CustomRoleBean customRole) { this.customRole = customRole; }
}
