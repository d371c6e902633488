package com.calverex.sensor.charts.util;

/**
 * Minute counts of the sensor charts as milliseconds.
 */
public final class TimeFormat {
    private TimeFormat() {
    }

    public static long minuteCountToTimestamp(int minutes) {
        return minutes * 60_000L;
    }
}
