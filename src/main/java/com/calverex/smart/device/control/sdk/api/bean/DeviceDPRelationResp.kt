/*
 * Holds a string-to-string map beside two string lists, and no field may be null.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceDPRelationResp(
    val dpIdMap: Map<String, String>,
    val dpIds: List<String>,
    val subDpIds: List<String>
)
