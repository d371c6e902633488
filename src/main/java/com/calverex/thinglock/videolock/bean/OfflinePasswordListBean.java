/*
 * Describes one offline password entry: its numeric type and status codes, creation and validity
 * times, operator and contact fields, names, id and the password string itself. All fields are
 * public with direct accessors, except that getPwdTypeEnum and getStatusEnum compute their enum on
 * every call from the int fields pwdType and status through the enums' to methods, ignoring the
 * stored enum fields. The stored pwdTypeEnum and statusEnum are written only by their setters and
 * read only by toString, so the printed enums and the getter results can differ.
 */
package com.calverex.thinglock.videolock.bean;

import com.calverex.thinglock.videolock.enums.OfflinePasswordStatusEnum;
import com.calverex.thinglock.videolock.enums.OfflineTypeEnum;

public class OfflinePasswordListBean {

    /**
     * The int codes here default to 0; the shown code gives them no range and does not check them.
     */
    public int opModeSubType;
    public int pwdType;
    /**
     * Held separately from pwdType; getPwdTypeEnum does not read it.
     */
    public OfflineTypeEnum pwdTypeEnum;
    public boolean hasClearPwd;
    public String timeZoneId;
    public String mobile;
    public int opModeType;
    /**
     * Boxed Long, null when unset, while gmtStart and gmtExpired are strings stored as given, with
     * no parsing or time zone handling here.
     */
    public Long gmtCreate;
    public String gmtStart;
    public String gmtExpired;
    public String pwdTypeCode;
    /**
     * Also boxed, so unlike the int fields it can be null.
     */
    public Long requestId;
    public String optUid;
    public String revokedPwdName;
    public String pwdName;
    public String pwdId;
    public String pwd;
    public int deliveryStatus;
    public String email;
    /**
     * Source for getStatusEnum; a new value from setStatus changes the next getStatusEnum result.
     */
    public int status;
    public OfflinePasswordStatusEnum statusEnum;

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getEmail() {
        return email;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtExpired() {
        return gmtExpired;
    }

    public String getGmtStart() {
        return gmtStart;
    }

    public String getMobile() {
        return mobile;
    }

    public int getOpModeSubType() {
        return opModeSubType;
    }

    public int getOpModeType() {
        return opModeType;
    }

    public String getOptUid() {
        return optUid;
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

    public int getPwdType() {
        return pwdType;
    }

    public String getPwdTypeCode() {
        return pwdTypeCode;
    }

    public OfflineTypeEnum getPwdTypeEnum() {
        // Derived on each call: after setPwdType(2), getPwdTypeEnum() returns
        // OfflineTypeEnum.to(2) even if setPwdTypeEnum stored another constant; what to returns
        // for an unknown code is decided by the enum.
        return OfflineTypeEnum.to(pwdType);
    }

    public Long getRequestId() {
        return requestId;
    }

    public String getRevokedPwdName() {
        return revokedPwdName;
    }

    public int getStatus() {
        return status;
    }

    public OfflinePasswordStatusEnum getStatusEnum() {
        // Same pattern as getPwdTypeEnum, mapping status through OfflinePasswordStatusEnum.to on
        // each call.
        return OfflinePasswordStatusEnum.to(this.status);
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public boolean isHasClearPwd() {
        return hasClearPwd;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtExpired(String gmtExpired) {
        this.gmtExpired = gmtExpired;
    }

    public void setGmtStart(String gmtStart) {
        this.gmtStart = gmtStart;
    }

    public void setHasClearPwd(boolean hasClearPwd) {
        this.hasClearPwd = hasClearPwd;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOpModeSubType(int opModeSubType) {
        this.opModeSubType = opModeSubType;
    }

    public void setOpModeType(int opModeType) {
        this.opModeType = opModeType;
    }

    public void setOptUid(String optUid) {
        this.optUid = optUid;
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

    public void setPwdType(int pwdType) {
        this.pwdType = pwdType;
    }

    public void setPwdTypeCode(String pwdTypeCode) {
        this.pwdTypeCode = pwdTypeCode;
    }

    public void setPwdTypeEnum(OfflineTypeEnum pwdTypeEnum) {
        // Only toString reads this field back, so setting it has no effect on getPwdTypeEnum.
        this.pwdTypeEnum = pwdTypeEnum;
    }

    public void setRequestId(Long requestId) {
        this.requestId = requestId;
    }

    public void setRevokedPwdName(String revokedPwdName) {
        this.revokedPwdName = revokedPwdName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusEnum(OfflinePasswordStatusEnum statusEnum) {
        this.statusEnum = statusEnum;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    @Override
    public String toString() {
        // Prints the stored pwdTypeEnum and statusEnum fields rather than the getter results, so a
        // bean with status set but statusEnum never set prints statusEnum=null; pwd is included as
        // given.
        return "OfflinePasswordListBean{" +
                "opModeSubType=" + opModeSubType +
                ", pwdType=" + pwdType +
                ", pwdTypeEnum=" + pwdTypeEnum +
                ", hasClearPwd=" + hasClearPwd +
                ", timeZoneId='" + timeZoneId + '\'' +
                ", mobile='" + mobile + '\'' +
                ", opModeType=" + opModeType +
                ", gmtCreate=" + gmtCreate +
                ", gmtStart='" + gmtStart + '\'' +
                ", gmtExpired='" + gmtExpired + '\'' +
                ", pwdTypeCode='" + pwdTypeCode + '\'' +
                ", requestId=" + requestId +
                ", optUid='" + optUid + '\'' +
                ", revokedPwdName='" + revokedPwdName + '\'' +
                ", pwdName='" + pwdName + '\'' +
                ", pwdId='" + pwdId + '\'' +
                ", pwd='" + pwd + '\'' +
                ", deliveryStatus=" + deliveryStatus +
                ", email='" + email + '\'' +
                ", status=" + status +
                ", statusEnum=" + statusEnum +
                '}';
    }
}
