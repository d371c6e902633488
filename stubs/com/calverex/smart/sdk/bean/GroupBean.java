// Stand-in for the maker's SDK group bean: a group of devices controlled together.
package com.calverex.smart.sdk.bean;

public class GroupBean {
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
}
