package com.calverex.sensor;

/**
 * Which reading of a temperature and humidity sensor a chart shows.
 */
public enum ChartSensorType {
    tem,
    hum
}
