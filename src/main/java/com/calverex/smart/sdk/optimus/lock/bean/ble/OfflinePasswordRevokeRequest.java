/*
 * Holds a password id as a String and a name for revoking an offline password. Both stay null
 * until set.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

public class OfflinePasswordRevokeRequest {
    private String passwordId;
    private String name;

    public String getName() {
        return name;
    }

    public String getPasswordId() {
        return passwordId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPasswordId(String passwordId) {
        this.passwordId = passwordId;
    }
}
