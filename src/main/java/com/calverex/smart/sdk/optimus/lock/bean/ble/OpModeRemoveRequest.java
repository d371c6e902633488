/*
 * Names the unlock method to delete for one user, through unlockId and opModeId plus userId,
 * lockUserId and userType. toString lists every field.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

@Keep
public class OpModeRemoveRequest {
    private String userId;
    private int lockUserId;
    private int userType;
    private String unlockId; // 要删除的密码id
    /**
     * Boxed Long, unlike the primitive long in OpModeRequest, so it can be left null. Assigning
     * getOpModeId() to a long while it is unset throws NullPointerException.
     */
    private Long opModeId; // 要删除的开锁方式id

    public int getLockUserId() {
        return lockUserId;
    }

    public Long getOpModeId() {
        return opModeId;
    }

    public String getUnlockId() {
        return unlockId;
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

    public void setOpModeId(Long opModeId) {
        this.opModeId = opModeId;
    }

    public void setUnlockId(String unlockId) {
        this.unlockId = unlockId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and nulls print as text. For example, an
        // unset unlockId shows as unlockId='null' and an unset opModeId as opModeId=null.
        return "OpModeRemoveRequest{" +
                "userId='" + userId + '\'' +
                ", lockUserId=" + lockUserId +
                ", userType=" + userType +
                ", unlockId='" + unlockId + '\'' +
                ", opModeId=" + opModeId +
                '}';
    }
}
