package com.calverex.smart.health.bean;

/**
 * A request for a device's health data over a time range, as the panels send it (parsed from
 * their JSON): the data type and code (or a comma-separated list of codes), and how to count.
 */
public class TrendRequest {
    public String devId;
    public String healthType;
    public String healthCode;
    public String healCodeStr;
    public long startTime;
    public long endTime;
    public String countType;
    public String granularity;
}
