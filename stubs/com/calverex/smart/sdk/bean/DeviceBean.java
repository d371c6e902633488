// Stand-in for the maker's SDK device bean: a device the app has paired.
package com.calverex.smart.sdk.bean;

public class DeviceBean {
    private String devId;
    private String name;
    private boolean online;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }

    private Boolean isShare;
    private java.util.Map<String, Object> dps = new java.util.HashMap<>();

    /** Whether another account shared this device with the user. */
    public Boolean getIsShare() { return isShare; }
    public void setIsShare(Boolean isShare) { this.isShare = isShare; }
    /** The device's data-point values by id, as last reported or set. */
    public java.util.Map<String, Object> getDps() { return dps; }
    public void setDps(java.util.Map<String, Object> dps) { this.dps = dps; }
}
