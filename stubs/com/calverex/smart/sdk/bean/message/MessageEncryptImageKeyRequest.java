// Stand-in for the cloud SDK's request for an encrypted message image's key; called members only.
package com.calverex.smart.sdk.bean.message;

public class MessageEncryptImageKeyRequest {
    private String businessNo;
    private long homeId;
    private String deviceId;
    private long time;

    public String getBusinessNo() { return businessNo; }
    public void setBusinessNo(String businessNo) { this.businessNo = businessNo; }
    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
