// Stand-in for the OTA module's API: the firmware state a device's update check finds.
package com.calverex.smart.panel.ota.enums;

public enum OTACheckStatusEnum {
    NO_NEW_VERSION,
    READY,
    PENDING,
    UPDATING,
    WAIT_FOR_WAKING
}
