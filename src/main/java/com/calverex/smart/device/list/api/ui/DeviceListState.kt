package com.calverex.smart.device.list.api.ui

/**
 * Where the home device list is in its load: at rest, or in the first (cached data) or second
 * (fresh data) pass, each drawing (UPDATING) or drawn.
 */
enum class DeviceListState {
    STATE_NORMAL,
    STATE_ACC_1_UPDATING,
    STATE_ACC_1,
    STATE_ACC_2_UPDATING,
    STATE_ACC_2
}
