package com.calverex.sensor.dataCenter.core;

/** The two sensor histories kept per device, each in its own database. */
public enum ThingSensorTemHumDBType {
    TEM,
    HUM
}
