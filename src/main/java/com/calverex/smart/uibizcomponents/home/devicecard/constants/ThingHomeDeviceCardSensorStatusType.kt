package com.calverex.smart.uibizcomponents.home.devicecard.constants

/** How a device card's status line is coloured: by its alarm level, or as offline. */
enum class ThingHomeDeviceCardSensorStatusType {
    NORMAL,
    NOTIFICATION,
    WARNING,
    ALERT,
    OFFLINE
}
