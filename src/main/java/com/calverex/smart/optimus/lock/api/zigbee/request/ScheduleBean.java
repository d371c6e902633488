package com.calverex.smart.optimus.lock.api.zigbee.request;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashSet;
import java.util.Set;

@Keep
public class ScheduleBean {
    /**
     * Left out of fastjson output; only workingDay carries the days, and nothing here derives one
     * from the other.
     */
    @JSONField(serialize = false)
    public Set<DayOfWeek> dayOfWeeks = new HashSet<>();
    /**
     * 时间类型每周循环，值为 DayOfWeek 各位的和
     */
    private int workingDay;
    /**
     * true  全天
     */
    private boolean allDay;
    /**
     * 该时间计划生效的开始时间，单位是分钟，距离当天0点0分的分钟数
     * <p>
     * Start time for the time plan to take effect, in minutes, minutes from 0 minutes per day
     */
    private int effectiveTime;
    /**
     * 该时间计划生效的结束时间，单位是分钟，距离当天0点0分的分钟数
     * <p>
     * The end time of the time plan takes effect, in minutes, the number of minutes from 0 hours and 0 minutes per day
     */
    private int invalidTime;

    private String timeZoneId;

    public Set<DayOfWeek> getDayOfWeeks() {
        return dayOfWeeks;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public int getInvalidTime() {
        return invalidTime;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    /**
     * A sum of DayOfWeek bits, e.g. Monday plus Friday is 0x02 + 0x20 = 0x22 (34); all seven days
     * give 0x7F (127).
     */
    public int getWorkingDay() {
        return workingDay;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public void setDayOfWeeks(Set<DayOfWeek> dayOfWeeks) {
        this.dayOfWeeks = dayOfWeeks;
    }

    /**
     * Minutes since midnight, e.g. 08:30 is 8 × 60 + 30 = 510. No range check is made here.
     */
    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setInvalidTime(int invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setTimeZoneId(String timeZone) {
        this.timeZoneId = timeZone;
    }

    public void setWorkingDay(int workingDay) {
        this.workingDay = workingDay;
    }

    /**
     * dayOfWeeks and timeZoneId are not printed.
     */
    @Override
    public String toString() {
        return "ScheduleBean{" +
                "workingDay=" + workingDay +
                ", allDay=" + allDay +
                ", effectiveTime=" + effectiveTime +
                ", invalidTime=" + invalidTime +
                '}';
    }

    /**
     * Sunday holds the lowest bit (0x01), and Monday to Saturday follow in order up to 0x40. Use
     * getBit(), not ordinal(): SUNDAY has ordinal 6 but bit 0x01.
     */
    public enum DayOfWeek {
        MONDAY(0x02),
        TUESDAY(0x04),
        WEDNESDAY(0x08),
        THURSDAY(0x10),
        FRIDAY(0x20),
        SATURDAY(0x40),
        SUNDAY(0x01);

        DayOfWeek(int value) {
            this.bit = value;
        }

        private final int bit;

        public int getBit() {
            return bit;
        }
    }
}
