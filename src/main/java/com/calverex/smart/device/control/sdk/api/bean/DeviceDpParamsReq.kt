/*
 * Request pairing a string devId with an integer dpId, while DeviceDPInfoResp holds dpId as a
 * string.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceDpParamsReq(
    val devId: String,
    val dpId: Int,
)
