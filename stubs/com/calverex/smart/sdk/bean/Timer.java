// Stand-in for the maker's SDK: one timer of a timer task, as the cloud keeps it.
package com.calverex.smart.sdk.bean;

/**
 * Mutable holder of one timer's ids, loops, value, time, status, remark and push flag; setters
 * check nothing.
 */
public class Timer {
    private String id;
    private String timerId;
    private String loops;
    private String value;
    private String time;
    private int status;
    private String remark;
    private boolean isAppPush;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTimerId() { return timerId; }
    public void setTimerId(String timerId) { this.timerId = timerId; }
    public String getLoops() { return loops; }
    public void setLoops(String loops) { this.loops = loops; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public boolean isAppPush() { return isAppPush; }
    public void setAppPush(boolean appPush) { isAppPush = appPush; }
}
