/*
 * Full detail of one unlock method, as private fields with plain getters and setters and no logic
 * of its own. It ties the method's value, unlock id and name to the owning user through userId,
 * uid and lockUserId, and nests a NotifyInfoBean. opModeId is a long here, while AddOpmodeResult
 * stores an int and OpModeRemoveRequest a nullable Long. Moving an id between them therefore needs
 * a narrowing, widening or boxing step, and narrowing to int drops bits beyond the int range.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

@Keep
public class OpModeDetailBean {
    private String opmode;
    private String opModeValue;
    private String unlockId;
    private String unlockName;
    private String userId;
    private String userTimeSet;
    private String uid;
    private NotifyInfoBean notifyInfo;
    private int lockUserId;
    private int unlockAttr;
    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long opModeId;
    private int sourceAttribute;
    private int phase;
    private int userType;
    private int voiceAttr;
    private int allocateFlag;

    public int getAllocateFlag() {
        return allocateFlag;
    }

    public int getLockUserId() {
        return lockUserId;
    }

    /**
     * Returns the stored NotifyInfoBean or null, because unlike OpModeRequest no default is
     * created here.
     */
    public NotifyInfoBean getNotifyInfo() {
        return notifyInfo;
    }

    /**
     * The accessor name uses OpMode while the backing field is spelled opmode.
     */
    public String getOpMode() {
        return opmode;
    }

    public long getOpModeId() {
        return opModeId;
    }

    public String getOpModeValue() {
        return opModeValue;
    }

    public int getPhase() {
        return phase;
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

    public void setLockUserId(int lockUserId) {
        this.lockUserId = lockUserId;
    }

    public void setNotifyInfo(NotifyInfoBean notifyInfo) {
        this.notifyInfo = notifyInfo;
    }

    public void setOpMode(String opmode) {
        this.opmode = opmode;
    }

    public void setOpModeId(long opModeId) {
        this.opModeId = opModeId;
    }

    public void setOpModeValue(String opModeValue) {
        this.opModeValue = opModeValue;
    }

    public void setPhase(int phase) {
        this.phase = phase;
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

    public void setUserTimeSet(String userTimeSet) {
        this.userTimeSet = userTimeSet;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVoiceAttr(int voiceAttr) {
        this.voiceAttr = voiceAttr;
    }
}
