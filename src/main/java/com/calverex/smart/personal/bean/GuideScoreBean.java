/*
 * Serializable mutable bean carrying a start count, a last start time and a last guide score, read
 * and written through plain getters and setters, with a debug string of all three.
 */
package com.calverex.smart.personal.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, adding, removing or retyping fields changes the default
 * serialized form.
 */
public class GuideScoreBean implements Serializable {
    /**
     * Zero is also Java's default, so the no-argument constructor leaves all three fields at 0.
     */
    private int startCount = 0;
    private long lastStartTime;
    private long lastGuideScore;

    /**
     * Stores values as given, with no range checks.
     */
    public GuideScoreBean(int startCount, long lastStartTime, long lastGuideScore) {
        this.startCount = startCount;
        this.lastStartTime = lastStartTime;
        this.lastGuideScore = lastGuideScore;
    }

    public GuideScoreBean() {
    }

    public long getLastGuideScore() {
        return lastGuideScore;
    }

    public long getLastStartTime() {
        return lastStartTime;
    }

    public int getStartCount() {
        return startCount;
    }

    public void setLastGuideScore(long lastGuideScore) {
        this.lastGuideScore = lastGuideScore;
    }

    public void setLastStartTime(long lastStartTime) {
        this.lastStartTime = lastStartTime;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    @Override
    public String toString() {
        return "GuideScoreBean{" +
                "startCount=" + startCount +
                ", lastStartTime=" + lastStartTime +
                ", lastGuideScore=" + lastGuideScore +
                '}';
    }
}
