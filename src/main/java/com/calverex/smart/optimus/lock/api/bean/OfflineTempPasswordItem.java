/*
 * Describes one offline password: its value, name and id, its type and sub-type codes, status and
 * delivery codes, validity window, optUid and contact fields. Most members are plain getters and
 * setters. The two enum getters instead convert the int codes pwdType and status through the enum
 * classes' to methods on every call. As a result, the stored pwdTypeEnum and statusEnum fields are
 * read only by toString.
 */
package com.calverex.smart.optimus.lock.api.bean;

import com.calverex.thinglock.videolock.enums.OfflinePasswordStatusEnum;
import com.calverex.thinglock.videolock.enums.OfflineTypeEnum;

public class OfflineTempPasswordItem {

    /**
     * OPModeSubType
     * 所属的掉电类型
     */
    private int opModeSubType;

    /**
     * OPModePasswordType
     * 密码类型
     */
    private int pwdType;

    /**
     * OPModePasswordType
     */
    private OfflineTypeEnum pwdTypeEnum;

    /**
     * opMode是否有clearPwd
     */
    private boolean hasClearPwd;

    /**
     * timeZoneId is held as a string beside gmtStart and gmtExpired, and this class never applies
     * it to them.
     */
    private String timeZoneId;
    private String mobile;

    /**
     * OPModeType
     */
    private int opModeType;

    /**
     * 密码创建的时间
     */
    private Long gmtCreate;

    /**
     * 生效时间
     */
    private String gmtStart;

    /**
     * 过期时间
     */
    private String gmtExpired;

    /**
     * 密码的语义化类型
     */
    private String pwdTypeCode;

    /**
     * 请求ID
     */
    private Long requestId;

    private String optUid;

    /**
     * clearPwd存在，传这个，用于展示
     */
    private String revokedPwdName;

    /**
     * 密码名称
     */
    private String pwdName;

    /**
     * 掉电密码ID
     */
    private String pwdId;

    /**
     * 密码值
     */
    private String pwd;

    /**
     * OPModeDeliveryStatus
     */
    private int deliveryStatus;
    private String email;

    /**
     * OPModeStatus
     */
    private int status;
    /**
     * statusEnum is written only by setStatusEnum and read only by toString. getStatusEnum ignores
     * it and derives its value from status, so the two can disagree.
     */
    private OfflinePasswordStatusEnum statusEnum;

    /**
     * deliveryStatus, status, pwdType, opModeType and opModeSubType are ints that read 0 when
     * never set, so a 0 cannot be told apart from an absent value.
     */
    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getEmail() {
        return email;
    }

    /**
     * gmtCreate and requestId are boxed Long, so they can be null. Unboxing one of them to long at
     * a call site would then throw NullPointerException.
     */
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

    /**
     * Converts pwdType on each call instead of returning the pwdTypeEnum field. So setPwdType
     * changes this result and setPwdTypeEnum does not. What an unmatched code yields is up to
     * OfflineTypeEnum.to.
     */
    public OfflineTypeEnum getPwdTypeEnum() {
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

    /**
     * Follows the same pattern as getPwdTypeEnum: the result is derived from status on every call
     * and does not depend on the statusEnum field.
     */
    public OfflinePasswordStatusEnum getStatusEnum() {
        return OfflinePasswordStatusEnum.to(status);
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    /**
     * A plain boolean that is false until set, and nothing here ties it to whether revokedPwdName
     * is filled.
     */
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

    /**
     * Only affects the toString output, because getPwdTypeEnum does not read the value stored
     * here.
     */
    public void setPwdTypeEnum(OfflineTypeEnum pwdTypeEnum) {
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

    /**
     * Only affects the toString output, because getStatusEnum reads status instead.
     */
    public void setStatusEnum(OfflinePasswordStatusEnum statusEnum) {
        this.statusEnum = statusEnum;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    /**
     * Prints the stored pwdTypeEnum and statusEnum fields, not the derived getter values. For
     * example, after only setPwdType(x) the line shows pwdTypeEnum=null while getPwdTypeEnum()
     * returns the converted x. The pwd value is included as plain text, and the label is
     * OfflinePasswordListBean.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("OfflinePasswordListBean{");
        sb.append("opModeSubType=").append(opModeSubType);
        sb.append(", pwdType=").append(pwdType);
        sb.append(", pwdTypeEnum=").append(pwdTypeEnum);
        sb.append(", hasClearPwd=").append(hasClearPwd);
        sb.append(", timeZoneId='").append(timeZoneId).append('\'');
        sb.append(", mobile='").append(mobile).append('\'');
        sb.append(", opModeType=").append(opModeType);
        sb.append(", gmtCreate=").append(gmtCreate);
        sb.append(", gmtStart='").append(gmtStart).append('\'');
        sb.append(", gmtExpired='").append(gmtExpired).append('\'');
        sb.append(", pwdTypeCode='").append(pwdTypeCode).append('\'');
        sb.append(", requestId=").append(requestId);
        sb.append(", optUid='").append(optUid).append('\'');
        sb.append(", revokedPwdName='").append(revokedPwdName).append('\'');
        sb.append(", pwdName='").append(pwdName).append('\'');
        sb.append(", pwdId='").append(pwdId).append('\'');
        sb.append(", pwd='").append(pwd).append('\'');
        sb.append(", deliveryStatus=").append(deliveryStatus);
        sb.append(", email='").append(email).append('\'');
        sb.append(", status=").append(status);
        sb.append(", statusEnum=").append(statusEnum);
        sb.append('}');
        return sb.toString();
    }
}
