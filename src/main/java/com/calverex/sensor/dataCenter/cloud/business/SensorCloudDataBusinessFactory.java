package com.calverex.sensor.dataCenter.cloud.business;

/** The cloud history business the data center asks. */
public final class SensorCloudDataBusinessFactory {
    private SensorCloudDataBusinessFactory() {
    }

    public static ISensorCloudDataBusiness create() {
        return new SensorCloudDataBusiness();
    }
}
