package com.calverex.sensor.dataCenter.db.dao;

/** The sum and count of the values in a time range. */
public class SumCount {
    public float sum;
    public long count;
}
