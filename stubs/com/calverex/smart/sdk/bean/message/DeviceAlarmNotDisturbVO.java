// Stand-in for the cloud SDK's "do not disturb" period of device alarms; called members only.
package com.calverex.smart.sdk.bean.message;

import java.io.Serializable;

/**
 * Serializable holder of a do-not-disturb period: id, times and timestamps as text, loops, device
 * ids as one string, label, all-devices flag; nothing is parsed.
 */
public class DeviceAlarmNotDisturbVO implements Serializable {

    private long id;
    private String startTime;
    private String endTime;
    private String endTimeStamp;
    private String loops;
    private String devIds;
    private String label;
    private boolean allDevIds;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getEndTimeStamp() { return endTimeStamp; }
    public void setEndTimeStamp(String endTimeStamp) { this.endTimeStamp = endTimeStamp; }
    public String getLoops() { return loops; }
    public void setLoops(String loops) { this.loops = loops; }
    public String getDevIds() { return devIds; }
    public void setDevIds(String devIds) { this.devIds = devIds; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public boolean isAllDevIds() { return allDevIds; }
    public void setAllDevIds(boolean allDevIds) { this.allDevIds = allDevIds; }
    /** Start of the period in epoch seconds, as text. */
    private String startTimeStamp;
    public String getStartTimeStamp() { return startTimeStamp; }
    public void setStartTimeStamp(String startTimeStamp) { this.startTimeStamp = startTimeStamp; }
}
