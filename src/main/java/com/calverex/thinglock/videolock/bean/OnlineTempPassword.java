/*
 * Holds a password id and name as public strings, both null after the no-argument constructor;
 * accessors read or write them directly, and toString prints pwdName before pwdId.
 */
package com.calverex.thinglock.videolock.bean;

public class OnlineTempPassword {
    public String pwdId;
    public String pwdName;

    public OnlineTempPassword() {
    }

    public String getPwdId() {
        return pwdId;
    }

    public String getPwdName() {
        return pwdName;
    }

    public void setPwdId(String pwdId) {
        this.pwdId = pwdId;
    }

    public void setPwdName(String pwdName) {
        this.pwdName = pwdName;
    }

    @Override
    public String toString() {
        return "OnlineTempPassword{" +
                "pwdName='" + pwdName + '\'' +
                ", pwdId='" + pwdId + '\'' +
                '}';
    }
}
