package com.calverex.smart.activator.search.result.enums

/** One step of a device's pairing, as the search result screen reports it. */
enum class ThingDeviceActiveState {
    DEVICE_FIND,
    DEVICE_BIND,
    MATTER_NOCSIGNING,
    MATTER_COMMISSION,
    MATTER_ACTIVATING,
    DEVICE_ACTIVE_SUCCESS,
    DEVICE_ACTIVE_ERROR,
    DEVICE_ACTIVE_LIMIT,
    DEVICE_ACTIVE_FINISH,
}
