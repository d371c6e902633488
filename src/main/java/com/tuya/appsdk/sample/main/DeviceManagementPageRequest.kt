/*
 * Holds an accepted page request: action, target device and deduplication id.
 */
package com.tuya.appsdk.sample.main

data class DeviceManagementPageRequest(
    val action: String,
    val deviceId: String,
    val requestId: String,
)
