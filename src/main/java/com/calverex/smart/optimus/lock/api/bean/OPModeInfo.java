/*
 * Holds a clear-password flag and the name and validity window of a revoked password as a mutable
 * bean with getters and setters and no validation. Until set, hasClearPwd reads false and the
 * three strings read null.
 */
package com.calverex.smart.optimus.lock.api.bean;

public class OPModeInfo {
    /**
     * The fields are package-private, so code in the same package can write them without going
     * through the setters.
     */
    boolean hasClearPwd;
    String revokedPwdName;
    String revokedPwdEffectiveTime;
    String revokedPwdInvalidTime;

    public String getRevokedPwdEffectiveTime() {
        return revokedPwdEffectiveTime;
    }

    public String getRevokedPwdInvalidTime() {
        return revokedPwdInvalidTime;
    }

    public String getRevokedPwdName() {
        return revokedPwdName;
    }

    public boolean isHasClearPwd() {
        return hasClearPwd;
    }

    public void setHasClearPwd(boolean hasClearPwd) {
        this.hasClearPwd = hasClearPwd;
    }

    public void setRevokedPwdEffectiveTime(String revokedPwdEffectiveTime) {
        this.revokedPwdEffectiveTime = revokedPwdEffectiveTime;
    }

    public void setRevokedPwdInvalidTime(String revokedPwdInvalidTime) {
        this.revokedPwdInvalidTime = revokedPwdInvalidTime;
    }

    public void setRevokedPwdName(String revokedPwdName) {
        this.revokedPwdName = revokedPwdName;
    }

    /**
     * Each string field is wrapped in quotes, so a null field prints as 'null' and looks the same
     * as the literal text null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OPModeInfo{");
        sb.append("hasClearPwd=").append(hasClearPwd);
        sb.append(", revokedPwdName='").append(revokedPwdName).append('\'');
        sb.append(", revokedPwdEffectiveTime='").append(revokedPwdEffectiveTime).append('\'');
        sb.append(", revokedPwdInvalidTime='").append(revokedPwdInvalidTime).append("'}");
        return sb.toString();
    }
}
