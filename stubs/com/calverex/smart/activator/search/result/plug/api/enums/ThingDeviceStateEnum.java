// Stand-in for the pairing SDK's device-state enum of the search-result list (the row states the list shows).
package com.calverex.smart.activator.search.result.plug.api.enums;

public enum ThingDeviceStateEnum {
    DEVICE_ADD_STATE,
    DEVICE_LOADING_STATE,
    DEVICE_PROCESS_STATE,
    DEVICE_PROCESSING_STATE,
    DEVICE_PAUSE_STATE,
    DEVICE_COMPLETE_STATE,
    DEVICE_RETRY_STATE,
    DEVICE_WIFI_RETRY_STATE,
    DEVICE_FAIL_STATE,
    WARNING_STATE,
    SCAN_STATE
}
