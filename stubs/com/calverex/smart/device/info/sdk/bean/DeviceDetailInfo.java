// Stand-in for the maker's bean: a device's network details as the cloud and the device report
// them (each null when unknown).
package com.calverex.smart.device.info.sdk.bean;

import java.util.Map;

public class DeviceDetailInfo {
    public String iccid;
    public String netStrength;
    public String lanIp;
    public String ip;
    public String mac;
    public String timezone;
    public Integer rsrp;
    public ConnectAbility connectAbility;
    public String channel;
    public Map<String, Object> meta;
    public String vendorName;
    public Integer wifiSignal;
    public String matterCode;
}
