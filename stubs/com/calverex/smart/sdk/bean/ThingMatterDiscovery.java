// Stand-in for the SDK's bean of a Matter device found on the network.
package com.calverex.smart.sdk.bean;

import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.io.Serializable;

public class ThingMatterDiscovery implements Serializable {
    private MatterDeviceTypeEnum deviceType;
    private boolean thingMatter;
    private com.calverex.sdk.matter.activator.SetupPayload payload;

    /** The onboarding code the device announced. */
    public com.calverex.sdk.matter.activator.SetupPayload getPayload() {
        return payload;
    }

    public void setPayload(com.calverex.sdk.matter.activator.SetupPayload payload) {
        this.payload = payload;
    }

    public MatterDeviceTypeEnum getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(MatterDeviceTypeEnum deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isThingMatter() {
        return thingMatter;
    }

    public void setThingMatter(boolean thingMatter) {
        this.thingMatter = thingMatter;
    }
}
