// Stand-in for the pairing kit's constants of how a device found over Bluetooth pairs.
package com.calverex.smart.activator.core.kit.constant;

public enum ThingDeviceBlueActiveTypeEnum {
    SINGLE_BLE, BLE_WIFI, MESH_GW, SIGMESH_SUB, MESH_SUB, ZIGBEE_SUB, MULT_BLE, MULT_MODE,
    REPLACE_PID_MULT_MODE, LIGHTNING, BLE_WIFI_BLE_FIRST, BLE_CAT1, BEACON, BLE_WIRED
}
