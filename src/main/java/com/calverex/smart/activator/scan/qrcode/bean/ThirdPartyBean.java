/*
 * Action data of a third-party device scan, rebuilt by ScanModel from the untyped action data of a
 * ScanBean.
 */
package com.calverex.smart.activator.scan.qrcode.bean;

public class ThirdPartyBean {
    /**
     * Boxed, so it stays null when the parsed JSON has no such field.
     */
    private Boolean isThirdPartyDevice;
    /**
     * The only field ScanModel reads: it routes to this URL as it stands and then closes the
     * scanner activity.
     */
    private String miniprogramUrl;
    private String sn;

    public String getMiniprogramUrl() {
        return this.miniprogramUrl;
    }

    public String getSn() {
        return this.sn;
    }

    public Boolean getThirdPartyDevice() {
        return this.isThirdPartyDevice;
    }

    public void setMiniprogramUrl(String miniprogramUrl) {
        this.miniprogramUrl = miniprogramUrl;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setThirdPartyDevice(Boolean isThirdPartyDevice) {
        this.isThirdPartyDevice = isThirdPartyDevice;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ThirdPartyBean{sn='");
        sb.append(this.sn);
        sb.append("', isThirdPartyDevice=");
        sb.append(this.isThirdPartyDevice);
        sb.append(", miniprogramUrl='");
        sb.append(this.miniprogramUrl);
        sb.append("'}");
        return sb.toString();
    }
}
