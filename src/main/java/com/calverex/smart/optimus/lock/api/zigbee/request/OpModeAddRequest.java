/*
 * Holds the fields of a request that adds an unlock method for one lock user: the account-side
 * user ID, the lock-side user number, a name, an attribute, a method type, a password and a user
 * type. It is a plain mutable holder whose setters store values as given with no checks, and
 * toString prints all seven fields.
 */
package com.calverex.smart.optimus.lock.api.zigbee.request;

import androidx.annotation.Keep;

/**
 * 添加开锁方式请求实体类
 * <p>
 * Entity class for adding unlock mode requests
 */
@Keep
public class OpModeAddRequest {
    /**
     * Account-side user ID kept as a String, separate from the int lockUserId that numbers the
     * same user inside the lock.
     */
    private String userId;
    /**
     * 锁中用户ID
     * <p>
     * User ID in the lock
     */
    private int lockUserId;
    /**
     * 开锁方式名称
     * <p>
     * 开锁方式名称 (Unlock name)
     */
    private String unlockName;
    /**
     * 开锁属性
     * <p>
     * Unlock attribute
     */
    private int unlockAttr;
    /**
     * 开锁方式
     * <p>
     * Unlocking method
     */
    private String unlockType;

    /**
     * 密码
     * <p>
     * Password
     */
    private String password;
    /**
     * 用户类型
     * <p>
     * user type
     */
    private int userType;

    public int getLockUserId() {
        return lockUserId;
    }

    public String getPassword() {
        return password;
    }

    public int getUnlockAttr() {
        return unlockAttr;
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

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUnlockAttr(int unlockAttr) {
        this.unlockAttr = unlockAttr;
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

    @Override
    public String toString() {
        // String fields are printed in quotes and ints without them, so a null unlockName prints
        // as unlockName='null', the same as the text null.
        return "OpModeAddRequest{" +
                "userId='" + userId + '\'' +
                ", lockUserId=" + lockUserId +
                ", unlockName='" + unlockName + '\'' +
                ", unlockAttr=" + unlockAttr +
                ", unlockType='" + unlockType + '\'' +
                ", password='" + password + '\'' +
                ", userType=" + userType +
                '}';
    }
}
