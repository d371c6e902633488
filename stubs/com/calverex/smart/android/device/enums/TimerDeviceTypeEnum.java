// Stand-in for the maker's SDK: whether a timer belongs to a device or to a group.
package com.calverex.smart.android.device.enums;

public enum TimerDeviceTypeEnum {
    DEVICE, GROUP
}
