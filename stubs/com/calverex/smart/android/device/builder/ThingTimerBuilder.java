// Stand-in for the maker's SDK: a timer to add or update (its task, target, time, repeat days,
// the data points it sets, and for an update the timer's id).
package com.calverex.smart.android.device.builder;

import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;

/**
 * Keeps the Builder itself rather than a copy, so setting the Builder after build() changes what
 * the built timer reports; deviceType defaults to DEVICE and status to 1, and build() checks no
 * field.
 */
public class ThingTimerBuilder {
    private final Builder b;

    private ThingTimerBuilder(Builder b) {
        this.b = b;
    }

    public String getTaskName() { return b.taskName; }
    public String getDevId() { return b.devId; }
    public TimerDeviceTypeEnum getDeviceType() { return b.deviceType; }
    public String getActions() { return b.actions; }
    public String getLoops() { return b.loops; }
    public String getTime() { return b.time; }
    public int getStatus() { return b.status; }
    public String getTimerId() { return b.timerId; }
    public String getAliasName() { return b.aliasName; }
    public boolean isAppPush() { return b.appPush; }

    public static class Builder {
        private String taskName;
        private String devId;
        private TimerDeviceTypeEnum deviceType = TimerDeviceTypeEnum.DEVICE;
        private String actions;
        private String loops;
        private String time;
        private int status = 1;
        private String timerId;
        private String aliasName;
        private boolean appPush;

        public Builder taskName(String taskName) { this.taskName = taskName; return this; }
        public Builder devId(String devId) { this.devId = devId; return this; }
        public Builder deviceType(TimerDeviceTypeEnum deviceType) { this.deviceType = deviceType; return this; }
        public Builder actions(String actions) { this.actions = actions; return this; }
        public Builder loops(String loops) { this.loops = loops; return this; }
        public Builder time(String time) { this.time = time; return this; }
        public Builder status(int status) { this.status = status; return this; }
        public Builder timerId(String timerId) { this.timerId = timerId; return this; }
        public Builder aliasName(String aliasName) { this.aliasName = aliasName; return this; }
        public Builder appPush(boolean appPush) { this.appPush = appPush; return this; }

        public ThingTimerBuilder build() {
            return new ThingTimerBuilder(this);
        }
    }
}
