/*
 * Pairs a main device id that may be null with a non-null list of slave ids.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceDoubleControlGroupResp(
    val mainDevId: String?,
    val slaveDevIds: List<String>
)
