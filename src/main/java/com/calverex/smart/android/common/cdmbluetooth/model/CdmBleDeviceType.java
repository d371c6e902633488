package com.calverex.smart.android.common.cdmbluetooth.model;

/**
 * The Bluetooth kind of a companion device.
 */
public enum CdmBleDeviceType {
    BLE,
    CLASSIC,
    DUAL
}
