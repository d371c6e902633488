package com.calverex.smart.device.control.sdk.api.bean

/**
 * 联控组信息
 * */
data class DeviceMultiControlGroupResp(
    val id: String,
    val multiControlId: String,
    val groupName: String,
    val enabled: Boolean,
    val groupType: Int,
    val groupDetail: List<DeviceMultiControlGroupDeviceResp>,
)
