// Stand-in for the SDK's request to commission a Matter device into a home: the home, the connected
// device, its onboarding code, the pairing token, the time allowed, the Wi-Fi to join and the gateway.
package com.calverex.smart.sdk.bean;

import com.calverex.sdk.matter.activator.SetupPayload;

public class CommissioningParameters {
    private long spaceId;
    private ConnectResult connectDeviceResult;
    private SetupPayload setupPayload;
    private String token;
    private long timeOut;
    private String ssid;
    private String password;
    private String gwId;
    private boolean atm;

    public long getSpaceId() { return spaceId; }
    public ConnectResult getConnectDeviceResult() { return connectDeviceResult; }
    public SetupPayload getSetupPayload() { return setupPayload; }
    public String getToken() { return token; }
    public long getTimeOut() { return timeOut; }
    public String getSsid() { return ssid; }
    public String getPassword() { return password; }
    public String getGwId() { return gwId; }

    public static class Builder {
        private final CommissioningParameters params = new CommissioningParameters();

        public Builder spaceId(long spaceId) { params.spaceId = spaceId; return this; }
        public Builder connectDeviceResult(ConnectResult result) { params.connectDeviceResult = result; return this; }
        public Builder setupPayload(SetupPayload payload) { params.setupPayload = payload; return this; }
        public Builder token(String token) { params.token = token; return this; }
        public Builder timeOut(long timeOut) { params.timeOut = timeOut; return this; }
        public Builder ssid(String ssid) { params.ssid = ssid; return this; }
        public Builder password(String password) { params.password = password; return this; }
        public Builder gwId(String gwId) { params.gwId = gwId; return this; }
        public Builder atm(boolean atm) { params.atm = atm; return this; }
        public CommissioningParameters build() { return params; }
    }
}
