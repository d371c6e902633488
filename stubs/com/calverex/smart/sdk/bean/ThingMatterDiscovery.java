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

    private String productName;
    private String iconUrlStr;
    private FeatureInfo featureInfo = new FeatureInfo();

    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getIconUrlStr() { return iconUrlStr; }
    public void setIconUrlStr(String iconUrlStr) { this.iconUrlStr = iconUrlStr; }
    public FeatureInfo getFeatureInfo() { return featureInfo; }
    public void setFeatureInfo(FeatureInfo featureInfo) { this.featureInfo = featureInfo; }

    /** The capabilities the device announced, one bit each. */
    public static class FeatureInfo implements Serializable {
        public long capability;

        public boolean isCapabilityValueEnable(int bit) {
            return ((capability >> bit) & 1L) == 1L;
        }
    }
}
