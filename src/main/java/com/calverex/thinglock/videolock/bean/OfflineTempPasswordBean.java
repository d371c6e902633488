/*
 * Holds one offline temporary password: a binding id, start and expiry strings, a name, the
 * password string and its id, each public, null until set, and read or written directly by its
 * accessor.
 */
package com.calverex.thinglock.videolock.bean;

public class OfflineTempPasswordBean {

    public String unlockBindingId;
    /**
     * Both times are plain strings; no format is checked or parsed here.
     */
    public String gmtStart;
    public String gmtExpired;
    public String pwdName;
    public String pwd;
    public String pwdId;

    /**
     * Explicit no-argument constructor leaving every field null.
     */
    public OfflineTempPasswordBean() {
    }

    public String getGmtExpired() {
        return gmtExpired;
    }

    public String getGmtStart() {
        return gmtStart;
    }

    public String getPwd() {
        return pwd;
    }

    public String getPwdId() {
        return pwdId;
    }

    public String getPwdName() {
        return pwdName;
    }

    public String getUnlockBindingId() {
        return unlockBindingId;
    }

    public void setGmtExpired(String gmtExpired) {
        this.gmtExpired = gmtExpired;
    }

    public void setGmtStart(String gmtStart) {
        this.gmtStart = gmtStart;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setPwdId(String pwdId) {
        this.pwdId = pwdId;
    }

    public void setPwdName(String pwdName) {
        this.pwdName = pwdName;
    }

    public void setUnlockBindingId(String unlockBindingId) {
        this.unlockBindingId = unlockBindingId;
    }

    @Override
    public String toString() {
        // Output starts with the label OfflinePasswordBean rather than this class's name, which
        // matters when searching logs; pwd is printed as given.
        return "OfflinePasswordBean{" +
                "unlockBindingId='" + unlockBindingId + '\'' +
                ", gmtStart='" + gmtStart + '\'' +
                ", gmtExpired='" + gmtExpired + '\'' +
                ", pwdName='" + pwdName + '\'' +
                ", pwd='" + pwd + '\'' +
                ", pwdId='" + pwdId + '\'' +
                '}';
    }
}
