// Stand-in for the cloud SDK's unread marks of the message centre's three kinds.
package com.calverex.smart.home.sdk.bean;

/**
 * Keeps three unread flags and the counts avSize, groupSize and singleSize, each returned as last
 * set, else false or 0.
 */
public class MessageHasNew {
    private boolean alarm;
    private boolean family;
    private boolean notification;

    public boolean isAlarm() { return alarm; }
    public void setAlarm(boolean alarm) { this.alarm = alarm; }
    public boolean isFamily() { return family; }
    public void setFamily(boolean family) { this.family = family; }
    public boolean isNotification() { return notification; }
    public void setNotification(boolean notification) { this.notification = notification; }
    private int avSize;
    private int groupSize;
    private int singleSize;

    public int getAvSize() { return avSize; }
    public void setAvSize(int avSize) { this.avSize = avSize; }
    public int getGroupSize() { return groupSize; }
    public void setGroupSize(int groupSize) { this.groupSize = groupSize; }
    public int getSingleSize() { return singleSize; }
    public void setSingleSize(int singleSize) { this.singleSize = singleSize; }
}
