/*
 * Carries one offline password: its value, name and id, the binding id it belongs to, and a start
 * and expiry pair kept as strings. Every field is private and reached only through its getter and
 * setter. Nothing is checked or converted on the way in or out.
 */
package com.calverex.smart.optimus.lock.api.bean;

public class OfflineTempPassword {
    private String unlockBindingId;
    /**
     * gmtStart and gmtExpired stay exactly as the strings they were set to, and nothing here
     * parses them or checks that start comes before expiry.
     */
    private String gmtStart;
    private String gmtExpired;
    private String pwdName;
    private String pwd;
    private String pwdId;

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

    /**
     * The output is labelled OfflinePasswordBean rather than with the class name, and it includes
     * the pwd value in plain text.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OfflinePasswordBean{");
        sb.append("unlockBindingId='").append(unlockBindingId).append('\'');
        sb.append(", gmtStart='").append(gmtStart).append('\'');
        sb.append(", gmtExpired='").append(gmtExpired).append('\'');
        sb.append(", pwdName='").append(pwdName).append('\'');
        sb.append(", pwd='").append(pwd).append('\'');
        sb.append(", pwdId='").append(pwdId).append("'}");
        return sb.toString();
    }
}
