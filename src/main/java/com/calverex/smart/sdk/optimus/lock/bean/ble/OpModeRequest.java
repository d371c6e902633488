/*
 * Carries one unlock method request: the target user, the method identity, password, times,
 * unlockAttr, unlockDetail and a NotifyInfoBean. The user is given by userId, lockUserId and
 * userType, and the method by opModeId, unlockId, unlockName and unlockType. Only getNotifyInfo
 * has logic: it never returns null, because it creates and stores a default bean when none is set.
 * Other getters return raw fields, so Strings may be null and ints 0.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

@Keep
public class OpModeRequest {
    private String unlockName;
    /**
     * Primitive long, so an unset id is 0, not null as in OpModeRemoveRequest.
     */
    private long opModeId;
    private String userId;
    private int lockUserId;
    private int userType;
    private String unlockId;
    private int times;

    private String password;
    private int unlockAttr;
    private String unlockType;
    private String unlockDetail;

    private NotifyInfoBean notifyInfo;

    public int getLockUserId() {
        return lockUserId;
    }

    public NotifyInfoBean getNotifyInfo() {
        // The default has appSend false and three empty strings rather than nulls. It is stored,
        // so later calls return the same object and edits to it stay, and setNotifyInfo(null)
        // makes the next call build a new default.
        if(notifyInfo == null){
            notifyInfo = new NotifyInfoBean();
            notifyInfo.setAppSend(false);
            notifyInfo.setCountryCode("");
            notifyInfo.setMsgPhone("");
            notifyInfo.setMsgPhoneVerifyCode("");
        }
        return notifyInfo;
    }

    public long getOpModeId() {
        return opModeId;
    }

    public String getPassword() {
        return password;
    }

    public int getTimes() {
        return times;
    }

    public int getUnlockAttr() {
        return unlockAttr;
    }

    public String getUnlockDetail() {
        return unlockDetail;
    }

    public String getUnlockId() {
        return unlockId;
    }

    public String getUnlockName() {
        return unlockName;
    }

    public String getUnlockType() {
        return unlockType;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setLockUserId(int lockUserId) {
        this.lockUserId = lockUserId;
    }

    public void setNotifyInfo(NotifyInfoBean notifyInfo) {
        this.notifyInfo = notifyInfo;
    }

    public void setOpModeId(long opModeId) {
        this.opModeId = opModeId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setUnlockAttr(int unlockAttr) {
        this.unlockAttr = unlockAttr;
    }

    public void setUnlockDetail(String unlockDetail) {
        this.unlockDetail = unlockDetail;
    }

    public void setUnlockId(String unlockId) {
        this.unlockId = unlockId;
    }

    public void setUnlockName(String unlockName) {
        this.unlockName = unlockName;
    }

    public void setUnlockType(String unlockType) {
        this.unlockType = unlockType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
