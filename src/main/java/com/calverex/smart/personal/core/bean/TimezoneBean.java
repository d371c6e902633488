package com.calverex.smart.personal.core.bean;

/** A time zone of the cloud's list: its display name and its zone id. */
public class TimezoneBean {
    private String display;
    private String timezoneId;

    public String getDisplay() { return display; }
    public void setDisplay(String display) { this.display = display; }
    public String getTimezoneId() { return timezoneId; }
    public void setTimezoneId(String timezoneId) { this.timezoneId = timezoneId; }
}
