/*
 * Holds one do-not-disturb period for display: start and end times as strings, a 24-hour-format
 * flag, a repeat flag with its weekday text, and a flag marking that the end falls on the next
 * day. It has only plain accessors and no logic of its own.
 */
package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;

public class HomeAdvNoDisturbUIBean implements Serializable {
    /**
     * The flags are boxed Booleans that start as null, so getLoop, getIs24HourFormat and
     * getNextDay can return null. Unboxing them into a boolean would then throw a
     * NullPointerException.
     */
    private Boolean isLoop;
    private Boolean is24HourFormat;
    /**
     * 24小时的时间戳 ms 如 01:12
     */
    private String startTime;

    /**
     * 24小时的时间戳 ms 如 01:12
     */
    private String endTime;

    /**
     * 结束时间(时间戳)比开始时间（时间戳的）小，就表示是第二天。
     */
    private Boolean isNextDay;

    /**
     * 循环日期的文字显示
     */
    private String loopDayStr;



    public String getEndTime() {
        return endTime;
    }

    public Boolean getIs24HourFormat() {
        return is24HourFormat;
    }

    public Boolean getLoop() {
        return isLoop;
    }

    public String getLoopDayStr() {
        return loopDayStr;
    }

    /**
     * Only returns whatever was stored. Nothing here compares startTime with endTime to set this
     * flag.
     */
    public Boolean getNextDay() {
        return isNextDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIs24HourFormat(Boolean is24HourFormat) {
        this.is24HourFormat = is24HourFormat;
    }

    public void setLoop(Boolean loop) {
        isLoop = loop;
    }

    public void setLoopDayStr(String loopDayStr) {
        this.loopDayStr = loopDayStr;
    }

    public void setNextDay(Boolean nextDay) {
        isNextDay = nextDay;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Lists all six fields, with the two time strings quoted.
     */
    @Override
    public String toString() {
        return "HomeAdvNoDisturbUIBean{" +
                "isLoop=" + isLoop +
                ", is24HourFormat=" + is24HourFormat +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", isNextDay=" + isNextDay +
                ", loopDayStr='" + loopDayStr + '\'' +
                '}';
    }
}
