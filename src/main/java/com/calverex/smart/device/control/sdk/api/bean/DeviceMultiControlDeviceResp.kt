/*
 * Immutable data holder for one device: its data points, multi-control ids, room, product and
 * whether it is in a rule.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceMultiControlDeviceResp(
    val dataPoints: List<DeviceMultiControlGroupDeviceDpResp>,
    val devId: String,
    val iconUrl: String,
    val inRule: Boolean,
    val multiControlIds: List<String>,
    val name: String,
    val productId: String,
    val roomName: String
)
