/*
 * Mutable holder for a temporary password result: id and sn, name, phone, phase and effective as
 * ints, a timeZoneId, and four long time values (availTime, effectiveTime, invalidTime,
 * gmtCreate). Every field keeps its Java default, 0 or null, until its setter runs.
 */
package com.calverex.smart.sdk.optimus.lock.bean;

public class TempPasswordResultBean {
    private long availTime;
    private int effective;
    private long effectiveTime;
    private long gmtCreate;
    private int id;
    private long invalidTime;
    private String name;
    private int phase;
    private String phone;
    private int sn;
    private String timeZoneId;

    public long getAvailTime() {
        return this.availTime;
    }

    public int getEffective() {
        return this.effective;
    }

    public long getEffectiveTime() {
        return this.effectiveTime;
    }

    public long getGmtCreate() {
        return this.gmtCreate;
    }

    public int getId() {
        return this.id;
    }

    public long getInvalidTime() {
        return this.invalidTime;
    }

    public String getName() {
        return this.name;
    }

    public int getPhase() {
        return this.phase;
    }

    public String getPhone() {
        return this.phone;
    }

    public int getSn() {
        return this.sn;
    }

    public String getTimeZoneId() {
        return this.timeZoneId;
    }

    /**
     * Takes an int while the field is a long, so the value is widened on store and only values
     * within the int range, up to 2147483647, can be set here.
     */
    public void setAvailTime(int availTime) {
        this.availTime = availTime;
    }

    public void setEffective(int effective) {
        this.effective = effective;
    }

    /**
     * Same int-to-long widening as setAvailTime; setInvalidTime and setGmtCreate take a long
     * directly.
     */
    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setId(int id) {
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

    public void setSn(int sn) {
        this.sn = sn;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }
}
