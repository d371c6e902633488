package com.calverex.smart.optimus.lock.api.zigbee.response;

import androidx.annotation.Keep;

import com.calverex.smart.sdk.optimus.lock.bean.ble.TimeScheduleInfo;
import com.calverex.smart.sdk.optimus.lock.bean.ble.UnlockDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 成员信息实体类
 * <p>
 *  <p>
 *  Member Information Entity Class
 * <p>
 * <p>
 */
@Keep
public class MemberInfoBean {

    /**
     * 成员id
     * Member id
     */
    private String userId;
    private String uid;
    /**
     * 成员昵称
     * <p>
     * Member Nickname
     */
    private String nickName;
    /**
     * 成员头像
     * <p>
     * Member avatar
     */
    private String avatarUrl;
    /**
     * 成员账号/手机号
     * <p>
     * Member Account/Mobile Phone Number
     */
    private String userContact;
    /**
     * 锁端用户id
     * <p>
     * Lock-end user id
     */
    private int lockUserId;
    /**
     * 成员类型
     * <p>
     * Member Type
     */
    private int userType;
    /**
     * 是否属于离线临时密码
     * <p>
     * Whether it belongs to an offline temporary password
     */
    private boolean offlineUnlock;
    /**
     * 成员宅内外推送info
     * <p>
     * Member home and outer push info
     */
    private int backHomeNotifyAttr;
    /**
     * 开锁方式信息
     * <p>
     * Unlocking Method Information
     */
    private List<UnlockDetail> unlockDetail;
    /**
     * 时间计划
     * <p>
     * time plan
     */
    private TimeScheduleInfo timeScheduleInfo;

    private int effectiveFlag;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getBackHomeNotifyAttr() {
        return backHomeNotifyAttr;
    }

    /**
     * The lock-side id as an int; it reads 0 when never set.
     */
    public int getLockUserId() {
        return lockUserId;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Never returns null. A missing plan is replaced with an empty TimeScheduleInfo that is
     * stored, so later calls return the same object.
     */
    public TimeScheduleInfo getTimeScheduleInfo() {
        if (timeScheduleInfo == null){
            timeScheduleInfo = new TimeScheduleInfo();
        }
        return timeScheduleInfo;
    }

    /**
     * Same lazy default for the unlock details: an empty list is created on first read and stored,
     * so items added to it stay with this member.
     */
    public List<UnlockDetail> getUnlockDetail() {
        if (unlockDetail == null){
            unlockDetail = new ArrayList<>();
        }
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
     * Null is accepted here; the next getter call puts a fresh empty instance in its place.
     */
    public void setTimeScheduleInfo(TimeScheduleInfo timeScheduleInfo) {
        this.timeScheduleInfo = timeScheduleInfo;
    }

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
