/*
 * Records how often a dialog has been shown: a string id, a total count, today's count and the
 * time of the last showing, all 0 or null until set. It has no logic of its own, so resetting
 * today's count or comparing times is left to callers.
 */
package com.calverex.smart.advertisement.api.bean;

public class DialogTimesNoteBean {

    /**
     * A String here while ADDialogBean.id is an int, so comparing the two needs a conversion;
     * toString prints it without quotes.
     */
    private String id;
    private long totalTime;
    private long todayTime;

    /**
     * Stays 0 until setLastShowDialogTime is called, so a fresh record looks as if the dialog was
     * never shown.
     */
    private long lastShowDialogTime;

    public String getId() {
        return id;
    }

    public long getLastShowDialogTime() {
        return lastShowDialogTime;
    }

    public long getTodayTime() {
        return todayTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastShowDialogTime(long lastShowDialogTime) {
        this.lastShowDialogTime = lastShowDialogTime;
    }

    public void setTodayTime(long todayTime) {
        this.todayTime = todayTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        return "DialogTimesNoteBean{" +
                "id=" + id +
                ", totalTime=" + totalTime +
                ", todayTime=" + todayTime +
                ", lastShowDialogTime=" + lastShowDialogTime +
                '}';
    }
}
