/*
 * Holds only a data point's id and name, the id as String.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceMultiControlGroupParentRuleDpInfoResp(
    val dpId: String,
    val dpName: String
)
