package com.calverex.smart.health.bean;

/**
 * Where the health data center's device categories come from.
 */
public enum HealthDataCenterTypeEnum {
    /** The categories the cloud configures for the user's country. */
    HEALTH_DATA_CENTER_TYPE_FROM_CLOUD
}
