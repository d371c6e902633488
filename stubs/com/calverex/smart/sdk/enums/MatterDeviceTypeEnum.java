// Stand-in for the SDK's Matter device network types.
package com.calverex.smart.sdk.enums;

public enum MatterDeviceTypeEnum {
    ON_NETWORK, WIFI, THREAD
}
