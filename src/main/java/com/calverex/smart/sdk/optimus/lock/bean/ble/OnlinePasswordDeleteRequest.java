/*
 * Holds a String password id and an int sn for deleting an online password. sn reads as 0 when
 * never set.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

public class OnlinePasswordDeleteRequest {
    private String passwordId;
    private int sn;

    public String getPasswordId() {
        return passwordId;
    }

    public int getSn() {
        return sn;
    }

    public void setPasswordId(String passwordId) {
        this.passwordId = passwordId;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }
}
