/*
 * Describes one online temporary password entry: id, phone, name, effective and invalid times,
 * availTime, phase, sn, creation time and time zone, plus a list of ScheduleBean entries. All
 * fields are public with direct accessors and no checks, and toString renders the schedule list
 * through each ScheduleBean's toString.
 */
package com.calverex.thinglock.videolock.bean;

import java.util.List;

public class OnlineTempPasswordListBean {
    /**
     * Every numeric field here is primitive, so unset values read 0 or 0L rather than null, unlike
     * the boxed gmtCreate in OfflinePasswordListBean.
     */
    public long id;
    public String phone;
    /**
     * Null until set, and stored and returned by reference without copying.
     */
    public List<ScheduleBean> scheduleDetails;
    public int effective;
    /**
     * long here, while ScheduleBean's effectiveTime and invalidTime are int; nothing here converts
     * or compares the two sets of values.
     */
    public long effectiveTime;
    public long invalidTime;
    public int availTime;
    public String name;
    public int sn;
    public int phase;
    public long gmtCreate;
    public String timeZoneId;


    public int getAvailTime() {
        return availTime;
    }

    public int getEffective() {
        return effective;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getId() {
        return id;
    }

    public long getInvalidTime() {
        return invalidTime;
    }

    public String getName() {
        return name;
    }

    public int getPhase() {
        return phase;
    }

    public String getPhone() {
        return phone;
    }

    public List<ScheduleBean> getScheduleDetails() {
        return scheduleDetails;
    }

    public int getSn() {
        return sn;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setAvailTime(int availTime) {
        this.availTime = availTime;
    }

    public void setEffective(int effective) {
        this.effective = effective;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInvalidTime(long invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setScheduleDetails(List<ScheduleBean> scheduleDetails) {
        this.scheduleDetails = scheduleDetails;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    @Override
    public String toString() {
        // scheduleDetails is printed last although it is declared third; a null list prints
        // scheduleDetails=null, and a standard list prints its ScheduleBean entries in brackets.
        return "OnlineTempPasswordListBean{" +
                "id=" + id +
                ", phone='" + phone + '\'' +
                ", effective=" + effective +
                ", effectiveTime=" + effectiveTime +
                ", invalidTime=" + invalidTime +
                ", availTime=" + availTime +
                ", name='" + name + '\'' +
                ", sn=" + sn +
                ", phase=" + phase +
                ", gmtCreate=" + gmtCreate +
                ", timeZoneId='" + timeZoneId + '\'' +
                ", scheduleDetails=" + scheduleDetails +
                '}';
    }
}
