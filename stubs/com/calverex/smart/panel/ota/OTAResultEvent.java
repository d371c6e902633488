// Stand-in for the OTA framework's event that a device's firmware upgrade ended, sent on the SDK's
// event bus.
package com.calverex.smart.panel.ota;

public class OTAResultEvent {
    private final String deviceId;
    private final int result;

    public OTAResultEvent(String deviceId, int result) {
        this.deviceId = deviceId;
        this.result = result;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getResult() {
        return result;
    }
}
