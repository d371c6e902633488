/*
 * Holds a data point's code, name and dpId, typed as Int.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceMultiControlDpInfoResp(
    val dpCode: String,
    val dpName: String,
    val dpId: Int
)
