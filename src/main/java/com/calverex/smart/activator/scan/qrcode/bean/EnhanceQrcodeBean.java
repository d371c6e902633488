package com.calverex.smart.activator.scan.qrcode.bean;

/**
 * This bean is filled by fastjson from the re-serialized actionData of a
 * "device_net_conn_enhance_qrcode" scan result.
 */
public class EnhanceQrcodeBean {
    private String appId;
    private String hotspotName;
    private String mac;
    private String pid;
    private String pin;
    /**
     * Priority is kept as a string. "0" selects the hotspot link mode and "1" selects the
     * BLE/Wi-Fi link mode; other values select neither.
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

    public void setAppId(String str) {
        this.appId = str;
    }

    public void setHotspotName(String str) {
        this.hotspotName = str;
    }

    public void setMac(String str) {
        this.mac = str;
    }

    public void setPid(String str) {
        this.pid = str;
    }

    public void setPin(String str) {
        this.pin = str;
    }

    public void setPriority(String str) {
        this.priority = str;
    }

    public void setUuid(String str) {
        this.uuid = str;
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
