package com.calverex.sensor.charts.bean;

/**
 * How a sensor chart groups its readings: not at all, or by hour.
 */
public enum DataGroup {
    none,
    hour
}
