package com.calverex.sensor.dataCenter.core;

/** Spans the sensor data center works in. */
public final class DataCenterConstant {
    /** How far back the local history reaches: 365 days. */
    public static final long ONE_YEAR_MILLIS = 365L * 24 * 60 * 60 * 1000;

    private DataCenterConstant() {
    }
}
