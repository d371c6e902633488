/*
 * Same fields as DeviceDPRelationResp but a separate type, so instances of the two never compare
 * equal.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceDoubleControlDPRelationResp(
    val dpIdMap: Map<String, String>,
    val dpIds: List<String>,
    val subDpIds: List<String>
)
