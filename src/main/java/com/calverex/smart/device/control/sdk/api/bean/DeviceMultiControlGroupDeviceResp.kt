/*
 * Holds a device's multi-control group entry: its data points, dpId and dpName, status and enabled
 * flag.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceMultiControlGroupDeviceResp(
    val multiControlId: String,
    val dataPoints: List<DeviceMultiControlGroupDeviceDpResp>,
    val devId: String,
    val devName: String,
    val dpId: String,
    val dpName: String,
    val status: Int,
    val enabled: Boolean
)
