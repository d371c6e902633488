/*
 * Describes one temporary password entry as a private-field bean. It holds the op mode type and
 * sub-type, effective and invalid times as longs, the holder's name, account and country code, a
 * lock user id, a time-set type, sn, a binding id, an OPModeInfo and a list of schedules. All
 * access goes through getters and setters, and only getScheduleDetails does more than return a
 * field.
 */
package com.calverex.smart.optimus.lock.api.bean;

import com.calverex.smart.sdk.optimus.lock.bean.ble.ScheduleBean;

import java.util.ArrayList;
import java.util.List;

public class ProTempPasswordItem {
    private int opModeSubType;
    private int opModeType;

    /**
     * effectiveTime and invalidTime are primitive longs, so unset values read 0, and no unit or
     * ordering between them is checked here.
     */
    private long effectiveTime;
    private long invalidTime;

    private String name;
    private String account;
    private String countryCode;

    private int lockUserId;
    private int timeSetType;

    private String userName;
    private int sn;

    private String unlockBindingId;

    /**
     * opModeInfo stays null until it is set, and getOpModeInfo returns it as is.
     */
    private OPModeInfo opModeInfo;

    private List<ScheduleBean> scheduleDetails;


    public String getAccount() {
        return account;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public long getInvalidTime() {
        return invalidTime;
    }

    public int getLockUserId() {
        return lockUserId;
    }


    public String getName() {
        return name;
    }

    public OPModeInfo getOpModeInfo() {
        return opModeInfo;
    }

    public int getOpModeSubType() {
        return opModeSubType;
    }


    public int getOpModeType() {
        return opModeType;
    }

    /**
     * Never returns null: a missing list is replaced with a new empty ArrayList and stored in the
     * field, so items added to the returned list stay on this object. After
     * setScheduleDetails(null), the next call creates a fresh empty list.
     */
    public List<ScheduleBean> getScheduleDetails() {
        if (scheduleDetails == null) {
            scheduleDetails = new ArrayList<>();
        }
        return scheduleDetails;
    }

    public int getSn() {
        return sn;
    }

    public int getTimeSetType() {
        return timeSetType;
    }

    public String getUnlockBindingId() {
        return unlockBindingId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setInvalidTime(long invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setLockUserId(int lockUserId) {
        this.lockUserId = lockUserId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpModeInfo(OPModeInfo opModeInfo) {
        this.opModeInfo = opModeInfo;
    }

    public void setOpModeSubType(int opModeSubType) {
        this.opModeSubType = opModeSubType;
    }

    public void setOpModeType(int opModeType) {
        this.opModeType = opModeType;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show through
     * getScheduleDetails.
     */
    public void setScheduleDetails(List<ScheduleBean> scheduleDetails) {
        this.scheduleDetails = scheduleDetails;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public void setTimeSetType(int timeSetType) {
        this.timeSetType = timeSetType;
    }

    public void setUnlockBindingId(String unlockBindingId) {
        this.unlockBindingId = unlockBindingId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
