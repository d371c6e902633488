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
}
