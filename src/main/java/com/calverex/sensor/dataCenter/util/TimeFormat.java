package com.calverex.sensor.dataCenter.util;

/** Timestamps of the data center rounded to its one-minute grid. */
public final class TimeFormat {
    private TimeFormat() {
    }

    /** The start of the minute the timestamp falls in. */
    public static long formatTimeToMinuteTs(long timestamp) {
        return timestamp - timestamp % 60_000L;
    }
}
