/*
 * Holds one schedule entry: an all-day flag, int effective and invalid times and an int
 * workingDay, as public fields with direct accessors and a toString in declaration order.
 */
package com.calverex.thinglock.videolock.bean;

public class ScheduleBean {
    /**
     * Nothing here makes allDay override or clear the time fields, and no field is range-checked;
     * unset values read false and 0.
     */
    public boolean allDay;
    public int effectiveTime;
    public int invalidTime;
    public int workingDay;

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public int getInvalidTime() {
        return invalidTime;
    }

    public int getWorkingDay() {
        return workingDay;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setInvalidTime(int invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setWorkingDay(int workingDay) {
        this.workingDay = workingDay;
    }

    @Override
    public String toString() {
        return "ScheduleBean{" +
                "allDay=" + allDay +
                ", effectiveTime=" + effectiveTime +
                ", invalidTime=" + invalidTime +
                ", workingDay=" + workingDay +
                '}';
    }
}
