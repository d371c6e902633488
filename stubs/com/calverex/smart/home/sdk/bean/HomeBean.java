// Stand-in for the maker's SDK home bean: a home as the app created it.
package com.calverex.smart.home.sdk.bean;

public class HomeBean {
    private long homeId;
    private String name;

    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    private java.util.List<com.calverex.smart.sdk.bean.DeviceBean> deviceList = new java.util.ArrayList<>();

    public java.util.List<com.calverex.smart.sdk.bean.DeviceBean> getDeviceList() { return deviceList; }
    public void setDeviceList(java.util.List<com.calverex.smart.sdk.bean.DeviceBean> deviceList) { this.deviceList = deviceList; }
}
