package com.calverex.smart.plugin.tuniroutermanager.bean;

/**
 * A device's or group's timers to open: the data points the timers may set, and with a category
 * the task name, repeat mode, filter and title colour of the newer timer page.
 */
public class AlarmBean {
    public String deviceId;
    public String groupId;
    public Object data;
    public String category;
    public boolean enableFilter;
    public Integer repeat;
    public TimerConfig timerConfig;

    public static class TimerConfig {
        public String background;
    }
}
