/*
 * Describes a lock member with identity, contact, user type, an offline-unlock flag, a time
 * schedule and a list of UnlockDetail entries. The two object-valued getters create and store an
 * empty instance on first read, so they never return null, even after a setter stored null. Every
 * other getter returns the raw field, so its Strings may be null and its ints 0.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MemberInfoBean {
    private TimeScheduleInfo timeScheduleInfo;
    private int lockUserId;
    private int backHomeNotifyAttr;
    private String avatarUrl;
    private String userContact;
    private String userId;
    private String nickName;
    private int userType;
    private String uid;
    private List<UnlockDetail> unlockDetail;
    private boolean offlineUnlock;
    private int effectiveFlag;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getBackHomeNotifyAttr() {
        return backHomeNotifyAttr;
    }

    public int getLockUserId() {
        return lockUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public TimeScheduleInfo getTimeScheduleInfo() {
        // The new TimeScheduleInfo is kept in the field, so later calls return the same object and
        // edits made through it stay in this bean.
        if(timeScheduleInfo == null){
            timeScheduleInfo = new TimeScheduleInfo();
        }
        return timeScheduleInfo;
    }

    public List<UnlockDetail> getUnlockDetail() {
        // Only the assignment is conditional here, since there are no braces. The ArrayList is
        // created once and returned by reference, so adding to it changes this bean.
        if(unlockDetail == null)
            unlockDetail = new ArrayList<UnlockDetail>();
        return unlockDetail;
    }

    public String getUserContact() {
        return userContact;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isOfflineUnlock() {
        return offlineUnlock;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBackHomeNotifyAttr(int backHomeNotifyAttr) {
        this.backHomeNotifyAttr = backHomeNotifyAttr;
    }

    public void setLockUserId(int lockUserId) {
        this.lockUserId = lockUserId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOfflineUnlock(boolean offlineUnlock) {
        this.offlineUnlock = offlineUnlock;
    }

    /**
     * Storing null is allowed, and the next getTimeScheduleInfo call then replaces it with a fresh
     * empty instance.
     */
    public void setTimeScheduleInfo(TimeScheduleInfo timeScheduleInfo) {
        this.timeScheduleInfo = timeScheduleInfo;
    }

    /**
     * A null list here is replaced by a new empty ArrayList on the next getUnlockDetail call.
     */
    public void setUnlockDetail(List<UnlockDetail> unlockDetail) {
        this.unlockDetail = unlockDetail;
    }

    public void setUserContact(String userContact) {
        this.userContact = userContact;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
