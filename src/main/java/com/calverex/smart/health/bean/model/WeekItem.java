package com.calverex.smart.health.bean.model;

/**
 * One week between two dates, its first and last day as formatted text.
 */
public class WeekItem {
    public String startTime;
    public String endTime;
}
