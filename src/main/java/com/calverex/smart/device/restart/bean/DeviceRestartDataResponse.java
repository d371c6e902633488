package com.calverex.smart.device.restart.bean;

import java.util.List;

/** The answer to an "add" (and the other timer changes): the ids of the timers it made. */
public class DeviceRestartDataResponse extends DeviceRestartBaseResponse {
    private List<String> timers;

    public List<String> getTimers() { return timers; }

    public void setTimers(List<String> timers) { this.timers = timers; }
}
