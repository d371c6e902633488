package com.calverex.smart.device.restart.bean;

import java.io.Serializable;

/**
 * One restart timer: its id on the device, its "HH:mm" time, its repeat days ("1000001", Sunday
 * first) and whether it is on. mode is 1 for a timer the device holds, 2 for one not yet added.
 */
public class DeviceTimerWrapperBean implements Serializable {
    private String tid;
    private String time;
    private String loops;
    private boolean status;
    private int mode;

    public String getTid() { return tid; }

    public void setTid(String tid) { this.tid = tid; }

    public String getTime() { return time; }

    public void setTime(String time) { this.time = time; }

    public String getLoops() { return loops; }

    public void setLoops(String loops) { this.loops = loops; }

    public boolean getStatus() { return status; }

    public boolean isStatus() { return status; }

    public void setStatus(boolean status) { this.status = status; }

    public int getMode() { return mode; }

    public void setMode(int mode) { this.mode = mode; }
}
