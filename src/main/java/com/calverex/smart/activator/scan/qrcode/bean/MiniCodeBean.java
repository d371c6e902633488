/*
 * Holds the two uniqueCode values read from the qrminiapp_code_config.json asset; ScanModel uses
 * ap when the priority is "0" and blewifi when it is "1".
 */
package com.calverex.smart.activator.scan.qrcode.bean;

public class MiniCodeBean {
    private String ap;
    private String blewifi;

    public String getAp() {
        return this.ap;
    }

    public String getBlewifi() {
        return this.blewifi;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public void setBlewifi(String blewifi) {
        this.blewifi = blewifi;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MiniCodeBean{ap='");
        sb.append(this.ap);
        sb.append("', blewifi='");
        sb.append(this.blewifi);
        sb.append("'}");
        return sb.toString();
    }
}
