/*
 * Holds four non-null strings for one data point; the generated equality compares all four.
 */
package com.calverex.smart.device.control.sdk.api.bean

data class DeviceDPInfoResp(
    val dpId: String,
    val name: String,
    val schemaId: String,
    val code: String
)
