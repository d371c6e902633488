package com.calverex.smart.device.restart.bean;

import java.util.List;

/** The answer to a "query": the device's restart timers. */
public class DeviceRestartListResponse extends DeviceRestartBaseResponse {
    private List<DeviceTimerWrapperBean> timers;

    public List<DeviceTimerWrapperBean> getTimers() { return timers; }

    public void setTimers(List<DeviceTimerWrapperBean> timers) { this.timers = timers; }
}
