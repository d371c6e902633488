// Stand-in for the maker's SDK group bean: a group of devices controlled together.
package com.calverex.smart.sdk.bean;

public class GroupBean {
    private String category;
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }

    private long id;
    private String name;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    private String iconUrl;
    private long time;

    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }

    private String productId;
    /** The product the group's devices share. */
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }

    private boolean online;
    /** Whether the group is reachable, as it was handed in. */
    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }

    private java.util.List<String> devIds;

    /** The ids of the devices the group holds. */
    public java.util.List<String> getDevIds() { return devIds; }
    public void setDevIds(java.util.List<String> devIds) { this.devIds = devIds; }

    private String productVer;
    private java.util.Map<String, Object> dps;
    private boolean share;
    private String localKey;
    private String pv;
    private java.util.Map<String, Object> dpCodes;
    private int type;

    public String getProductVer() { return productVer; }
    public void setProductVer(String productVer) { this.productVer = productVer; }
    /** The group's data point values, by dp id. */
    public java.util.Map<String, Object> getDps() { return dps; }
    public void setDps(java.util.Map<String, Object> dps) { this.dps = dps; }
    public boolean isShare() { return share; }
    public void setShare(boolean share) { this.share = share; }
    public String getLocalKey() { return localKey; }
    public void setLocalKey(String localKey) { this.localKey = localKey; }
    /** The protocol version of the group's devices. */
    public String getPv() { return pv; }
    public void setPv(String pv) { this.pv = pv; }
    /** The data point ids by their code. */
    public java.util.Map<String, Object> getDpCodes() { return dpCodes; }
    public void setDpCodes(java.util.Map<String, Object> dpCodes) { this.dpCodes = dpCodes; }
    /** The kind of group (its link: Wi-Fi, mesh, ...), as it was handed in. */
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }

    private java.util.List<DeviceBean> deviceBeans;

    /** The group's devices, as they were handed in. */
    public java.util.List<DeviceBean> getDeviceBeans() { return deviceBeans; }
    public void setDeviceBeans(java.util.List<DeviceBean> deviceBeans) { this.deviceBeans = deviceBeans; }

    /** How many devices the group holds: its device ids as handed in. */
    public int getDeviceNum() { return devIds == null ? 0 : devIds.size(); }

    private int displayOrder;
    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }

    private String meshId;
    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }

    private int groupType;
    public int getGroupType() { return groupType; }
    public void setGroupType(int groupType) { this.groupType = groupType; }

    private String localId;
    /** The group's id on its gateway (Zigbee and mesh groups). */
    public String getLocalId() { return localId; }
    public void setLocalId(String localId) { this.localId = localId; }

    private boolean standard;
    public boolean isStandard() { return standard; }
    public void setStandard(boolean standard) { this.standard = standard; }
}
