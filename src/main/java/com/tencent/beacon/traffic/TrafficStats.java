/*
 * Serializable record of traffic counters for one type; the constructor fills the type, start
 * time, count, wifi and non-wifi, and up and down totals, while lastValue is read and written only
 * through synchronized accessors.
 */
package com.tencent.beacon.traffic;

import java.io.Serializable;
import java.util.Locale;

public class TrafficStats implements Serializable {

    /**
     * Starts at -1 until setLastValue is called; the getter and setter both lock this object, so a
     * read never overlaps a write.
     */
    private long lastValue = -1;

    public int type;
    public long startTime;
    public long counts;
    public long wifi;
    public long notWifi;
    public long up;
    public long down;
    /**
     * The constructor does not set this or lastReportTime, so both start at 0.
     */
    public long lastUpdateTime;
    public long lastReportTime;

    public TrafficStats(int type, long startTime, long counts, long wifi, long notWifi, long up, long down)
    {
        this.type = type;
        this.startTime = startTime;
        this.counts = counts;
        this.wifi = wifi;
        this.notWifi = notWifi;
        this.up = up;
        this.down = down;
    }

    public final synchronized long getLastValue() {
        return this.lastValue;
    }

    @Override
    public String toString() {
        // If building the string throws anything, the stack trace is printed and null is returned
        // instead.
        try {
            Locale locale = Locale.US;
            return "[tp:" + this.type + " , st:" + this.startTime + " ,counts:" + this.counts + ", wifi:" + this.wifi + " , notWifi:" + this.notWifi + " , up:" + this.up + " , dn:" + this.down + "]";
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public final synchronized void setLastValue(long lastValue)
    {
        this.lastValue = lastValue;
    }
}
