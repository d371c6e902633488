package com.calverex.smart.android.common.cdmbluetooth.model;

/**
 * The Bluetooth kind of a companion device; stored by its name().
 */
public enum CdmBleDeviceType {
    BLE("BLE"),
    CLASSIC("Classic"),
    DUAL("Dual");

    private final String displayName;

    CdmBleDeviceType(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The type stored under this name; an unknown or missing name reads as BLE. */
    public static CdmBleDeviceType fromString(String name) {
        for (CdmBleDeviceType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return BLE;
    }
}
