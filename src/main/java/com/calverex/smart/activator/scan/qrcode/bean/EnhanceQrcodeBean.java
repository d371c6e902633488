/*
 * Holds the action data of an enhanced network-connection scan result. ScanModel builds it by
 * serialising the untyped action data to JSON and parsing that back into this class. It then
 * copies pid, uuid, pin and either hotspotName or nothing into a routing path. The chosen path
 * depends on priority.
 */
package com.calverex.smart.activator.scan.qrcode.bean;

public class EnhanceQrcodeBean {
    private String appId;
    private String hotspotName;
    private String mac;
    private String pid;
    private String pin;
    /**
     * ScanModel accepts only "0" (hotspot mode, adds hotspotName) or "1" (short-link mode); any
     * other value, including null, makes it show an error toast.
     */
    private String priority;
    private String uuid;

    public String getAppId() {
        return this.appId;
    }

    public String getHotspotName() {
        return this.hotspotName;
    }

    public String getMac() {
        return this.mac;
    }

    public String getPid() {
        return this.pid;
    }

    public String getPin() {
        return this.pin;
    }

    public String getPriority() {
        return this.priority;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setHotspotName(String hotspotName) {
        this.hotspotName = hotspotName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("EnhanceQrcodeBean{uuid='");
        sb.append(this.uuid);
        sb.append("', appId='");
        sb.append(this.appId);
        sb.append("', pin='");
        sb.append(this.pin);
        sb.append("', mac='");
        sb.append(this.mac);
        sb.append("', priority='");
        sb.append(this.priority);
        sb.append("', hotspotName='");
        sb.append(this.hotspotName);
        sb.append("', pid='");
        sb.append(this.pid);
        sb.append("'}");
        return sb.toString();
    }
}
