// Stand-in for the cloud SDK's device as the cloud's device list answers it; called members only.
package com.calverex.smart.interior.device.bean;

public class DeviceRespBean {
    private String devId;
    private String name;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
