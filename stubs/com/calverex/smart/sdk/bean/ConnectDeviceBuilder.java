// Stand-in for the SDK's request to connect to a Matter device: the home, the device's onboarding
// code, the gateway to go through, the time allowed and the callback.
package com.calverex.smart.sdk.bean;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.sdk.api.IThingConnectDeviceCallback;

public class ConnectDeviceBuilder {
    private long spaceId;
    private SetupPayload setupPayload;
    private long timeout;
    private String gwId;
    private IThingConnectDeviceCallback connectCallback;

    public long getSpaceId() { return spaceId; }
    public void setSpaceId(long spaceId) { this.spaceId = spaceId; }
    public SetupPayload getSetupPayload() { return setupPayload; }
    public void setSetupPayload(SetupPayload setupPayload) { this.setupPayload = setupPayload; }
    public long getTimeout() { return timeout; }
    public void setTimeout(long timeout) { this.timeout = timeout; }
    public String getGwId() { return gwId; }
    public void setGwId(String gwId) { this.gwId = gwId; }
    public IThingConnectDeviceCallback getConnectCallback() { return connectCallback; }
    public void setConnectCallback(IThingConnectDeviceCallback connectCallback) { this.connectCallback = connectCallback; }
}
