/*
 * Holds one temporary password record as public mutable fields. Direct field access and the getter
 * and setter pairs touch the same fields, so both paths always see the same value. The time fields
 * are boxed Long and stay null until set, while the int flags and counters default to 0. The
 * nested ClearCodeInfo carries the revoked password's name, times and clear flag. toString folds
 * everything into one line, including the schedule list and that nested object.
 */
package com.calverex.thinglock.videolock.bean;

import java.util.List;

public class VideoLockTempPasswordBean {

    /**
     * Boxed, so an unset id is null rather than 0, and unboxing it into a long without a null
     * check throws NullPointerException.
     */
    public            Long                  unlockBindingId;
    public            String                userName;
    /**
     * effectiveTime and invalidTime carry no unit, and this class enforces no order between them.
     */
    public            Long                  effectiveTime;
    public            Long                  invalidTime;
    public            String                name;
    public            int                   phase;
    public            int                   effective;
    public            int                   opModeType;
    public            int                   opModeSubType;
    public            int                   sn;
    /**
     * Null until set, in which case toString prints null here instead of the nested object's own
     * text.
     */
    public ClearCodeInfo opModeInfo;

    // 密码的日程时间
    public List<ScheduleBean> scheduleDetails;

    public int getEffective() {
        return effective;
    }

    public Long getEffectiveTime() {
        return effectiveTime;
    }

    public Long getInvalidTime() {
        return invalidTime;
    }

    public String getName() {
        return name;
    }

    public ClearCodeInfo getOpModeInfo() {
        return opModeInfo;
    }

    public int getOpModeSubType() {
        return opModeSubType;
    }

    public int getOpModeType() {
        return opModeType;
    }

    public int getPhase() {
        return phase;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it also change this
     * bean's state.
     */
    public List<ScheduleBean> getScheduleDetails() {
        return scheduleDetails;
    }

    public int getSn() {
        return sn;
    }

    public Long getUnlockBindingId() {
        return unlockBindingId;
    }

    public String getUserName() {
        return userName;
    }

    public void setEffective(int effective) {
        this.effective = effective;
    }

    public void setEffectiveTime(Long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setInvalidTime(Long invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpModeInfo(ClearCodeInfo opModeInfo) {
        this.opModeInfo = opModeInfo;
    }

    public void setOpModeSubType(int opModeSubType) {
        this.opModeSubType = opModeSubType;
    }

    public void setOpModeType(int opModeType) {
        this.opModeType = opModeType;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    /**
     * Keeps the caller's list as is, so later changes to that list show through this bean.
     */
    public void setScheduleDetails(List<ScheduleBean> scheduleDetails) {
        this.scheduleDetails = scheduleDetails;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public void setUnlockBindingId(Long unlockBindingId) {
        this.unlockBindingId = unlockBindingId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // String concatenation renders null references as null and calls toString on
        // scheduleDetails and opModeInfo, so this line's text depends on those types' own output.
        return "VideoLockTempPasswordBean{" + "unlockBindingId=" + unlockBindingId + ", userName='" + userName + '\'' + ", scheduleDetails=" + scheduleDetails + ", effectiveTime=" + effectiveTime + ", invalidTime=" + invalidTime + ", name='" + name + '\'' + ", phase=" + phase + ", effective=" + effective + ", opModeType=" + opModeType + ", opModeSubType=" + opModeSubType + ", sn=" + sn + ", opModeInfo=" + opModeInfo + '}';
    }

    /**
     * Static nested, so it can be built without an outer instance. Its revoked-password times are
     * Strings, unlike the outer Long times, so copying between them needs a conversion.
     */
    public static class ClearCodeInfo {
        public String  revokedPwdEffectiveTime;
        public String  revokedPwdInvalidTime;
        public String  revokedPwdName;
        public boolean hasClearPwd;

        public String getRevokedPwdEffectiveTime() {
            return revokedPwdEffectiveTime;
        }

        public String getRevokedPwdInvalidTime() {
            return revokedPwdInvalidTime;
        }

        public String getRevokedPwdName() {
            return revokedPwdName;
        }

        /**
         * The is-prefix bean convention for a boolean field named hasClearPwd yields this getter
         * name.
         */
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

        @Override
        public String toString() {
            return "ClearCodeInfo{" + "hasClearPwd=" + hasClearPwd + ", revokedPwdName='" + revokedPwdName + '\'' + ", revokedPwdEffectiveTime='" + revokedPwdEffectiveTime + '\'' + ", revokedPwdInvalidTime='" + revokedPwdInvalidTime + '\'' + '}';
        }
    }
}
