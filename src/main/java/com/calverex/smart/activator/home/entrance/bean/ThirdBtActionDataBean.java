package com.calverex.smart.activator.home.entrance.bean;

/**
 * The Bluetooth fields of a scanned third-party Bluetooth device's action data: the device's uuid
 * and product id, and the classic Bluetooth name the phone finds it connected under.
 */
public class ThirdBtActionDataBean {
    private String uuid;
    private String pid;
    private String btName;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getBtName() {
        return btName;
    }

    public void setBtName(String btName) {
        this.btName = btName;
    }
}
