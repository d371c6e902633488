// Stand-in for the pairing kit's request of the Wi-Fi networks a device sees.
package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

public class WifiInfoRequestBean {
    private ThingDeviceActiveModeEnum modeEnum;
    private String uuid;

    public ThingDeviceActiveModeEnum getModeEnum() {
        return modeEnum;
    }

    public void setModeEnum(ThingDeviceActiveModeEnum modeEnum) {
        this.modeEnum = modeEnum;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
