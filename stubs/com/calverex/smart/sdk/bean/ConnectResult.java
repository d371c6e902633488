// Stand-in for the SDK's result of connecting to a Matter device before it is paired: the device's
// id, the gateway it was reached through and how it was found.
package com.calverex.smart.sdk.bean;

import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.io.Serializable;

public class ConnectResult implements Serializable {
    private String uuid;
    private String gwId;
    private MatterDeviceTypeEnum discoveryType;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getGwId() { return gwId; }
    public void setGwId(String gwId) { this.gwId = gwId; }
    public MatterDeviceTypeEnum getDiscoveryType() { return discoveryType; }
    public void setDiscoveryType(MatterDeviceTypeEnum discoveryType) { this.discoveryType = discoveryType; }
}
