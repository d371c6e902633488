/*
 * Describes one unlock method as reported for a lock. It holds the method type and display value,
 * the ids that link it to a user (uid, userId, lockUserId), its own ids (unlockId, opmodeId) and
 * numeric attributes such as source, channel, phase, unlock attribute, photo link, allocation and
 * voice settings. It also holds a user name, a time-set string and a user type. Each of the
 * eighteen fields has a plain getter and setter with no checks or derived state, and toString
 * prints all eighteen.
 */
package com.calverex.smart.optimus.lock.api.zigbee.response;

import androidx.annotation.Keep;

/**
 * 开锁方式信息实体
 * Unlock Mode Information Entity
 */
@Keep
public class OpModeBean {

    /**
     * 开锁方式
     * <p>
     * Unlock Mode
     */
    private String opmode;
    /**
     * 开锁方式名
     * <p>
     * Unlock Mode Name
     */
    private String opmodeValue;
    /**
     * 用户id
     * <p>
     * user id
     */
    private String uid;
    /**
     * 开锁唯一id
     * <p>
     * unlock ID
     */
    private String unlockId;
    /**
     * 锁成员id
     * <p>
     * locker id
     */
    private int lockUserId;
    /**
     * 开锁方式id
     * <p>
     * id method  key
     */
    private long opmodeId;
    /**
     * 来源属性
     * <p>
     * source attribute
     */
    private int sourceAttribute;
    /**
     * 通道id
     * <p>
     * channel id
     */
    private int channelId;
    /**
     * 过程
     * <p>
     * phase
     */
    private int phase;
    /**
     * 开锁属性
     * <p>
     * unlock attribute
     */
    private int unlockAttr;
    /**
     * 开锁方名称
     * the locker opmode name
     */
    private String unlockName;
    /**
     * 用户名称
     * <p>
     * user name
     */
    private String userName;
    /**
     * 用户id
     * <p>
     * user id
     */
    private String userId;
    /**
     * 拍照开锁关联状态
     * <p>
     * Photo unlock association state
     */
    private int photoUnlock;
    /**
     * 分配标志
     * <p>
     * Allocation flag
     */
    private int allocateFlag;
    /**
     * 语音权限选项
     * <p>
     * Voice Permission Options
     */
    private int voiceAttr;
    /**
     * 有效期 用户计划数据
     * <p>
     * expiry user plan data
     */
    private String userTimeSet;
    /**
     * 用户类型
     * <p>
     * user type
     */
    private int userType;

    public int getAllocateFlag() {
        return allocateFlag;
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * Int number of the user inside the lock, kept apart from the String ids uid and userId.
     */
    public int getLockUserId() {
        return lockUserId;
    }

    /**
     * The unlock method is held as a String, and this class does no mapping from it to any other
     * code.
     */
    public String getOpmode() {
        return opmode;
    }

    /**
     * A long record id, unlike unlockId, which is a String.
     */
    public long getOpmodeId() {
        return opmodeId;
    }

    public String getOpmodeValue() {
        return opmodeValue;
    }

    public int getPhase() {
        return phase;
    }

    public int getPhotoUnlock() {
        return photoUnlock;
    }

    public int getSourceAttribute() {
        return sourceAttribute;
    }

    public String getUid() {
        return uid;
    }

    public int getUnlockAttr() {
        return unlockAttr;
    }

    public String getUnlockId() {
        return unlockId;
    }

    public String getUnlockName() {
        return unlockName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returned as the raw string. No parsing into schedule objects is done in this class.
     */
    public String getUserTimeSet() {
        return userTimeSet;
    }

    public int getUserType() {
        return userType;
    }

    public int getVoiceAttr() {
        return voiceAttr;
    }

    public void setAllocateFlag(int allocateFlag) {
        this.allocateFlag = allocateFlag;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setLockUserId(int lockUserId) {
        this.lockUserId = lockUserId;
    }

    public void setOpmode(String opmode) {
        this.opmode = opmode;
    }

    /**
     * Stored as a long, so ids above the int range stay intact.
     */
    public void setOpmodeId(long opmodeId) {
        this.opmodeId = opmodeId;
    }

    public void setOpmodeValue(String opmodeValue) {
        this.opmodeValue = opmodeValue;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void setPhotoUnlock(int photoUnlock) {
        this.photoUnlock = photoUnlock;
    }

    public void setSourceAttribute(int sourceAttribute) {
        this.sourceAttribute = sourceAttribute;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnlockAttr(int unlockAttr) {
        this.unlockAttr = unlockAttr;
    }

    public void setUnlockId(String unlockId) {
        this.unlockId = unlockId;
    }

    public void setUnlockName(String unlockName) {
        this.unlockName = unlockName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserTimeSet(String userTimeSet) {
        this.userTimeSet = userTimeSet;
    }

    /**
     * Stored as given, with no range check on the user type.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVoiceAttr(int voiceAttr) {
        this.voiceAttr = voiceAttr;
    }

    @Override
    public String toString() {
        // String fields are printed in quotes and numbers without them. A null string appears as
        // 'null' between the quotes.
        return "OpModeBean{" +
                "opmode='" + opmode + '\'' +
                ", opmodeValue='" + opmodeValue + '\'' +
                ", uid='" + uid + '\'' +
                ", unlockId='" + unlockId + '\'' +
                ", lockUserId=" + lockUserId +
                ", opmodeId=" + opmodeId +
                ", sourceAttribute=" + sourceAttribute +
                ", channelId=" + channelId +
                ", phase=" + phase +
                ", unlockAttr=" + unlockAttr +
                ", unlockName='" + unlockName + '\'' +
                ", userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", photoUnlock=" + photoUnlock +
                ", allocateFlag=" + allocateFlag +
                ", voiceAttr=" + voiceAttr +
                ", userTimeSet='" + userTimeSet + '\'' +
                ", userType=" + userType +
                '}';
    }
}
