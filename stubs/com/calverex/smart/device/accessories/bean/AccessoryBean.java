// Stand-in for the maker's device SDK: one accessory (fitting) of a device, as the cloud lists it:
// its key, the linked device's id (if any) and its MAC.
package com.calverex.smart.device.accessories.bean;

public class AccessoryBean {
    private String key;
    private String devId;
    private String mac;

    public String getKey() { return key; }

    public String getDevId() { return devId; }

    public String getMac() { return mac; }
}
