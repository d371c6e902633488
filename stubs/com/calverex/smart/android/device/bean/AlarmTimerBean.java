// Stand-in for the maker's SDK: one timer of a device or group as the timer pages show it.
package com.calverex.smart.android.device.bean;

import java.io.Serializable;

/**
 * Plain holder with no checks: fields start at null, 0 and false, and getIsAppPush and isIsAppPush
 * read the same flag.
 */
public class AlarmTimerBean implements Serializable {
    private String id;
    private String groupId;
    private String loops;
    private String value;
    private String time;
    private int status;
    private String aliasName;
    private boolean isAppPush;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getLoops() { return loops; }
    public void setLoops(String loops) { this.loops = loops; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getAliasName() { return aliasName; }
    public void setAliasName(String aliasName) { this.aliasName = aliasName; }
    public boolean getIsAppPush() { return isAppPush; }
    public boolean isIsAppPush() { return isAppPush; }
    public void setIsAppPush(boolean isAppPush) { this.isAppPush = isAppPush; }
}
