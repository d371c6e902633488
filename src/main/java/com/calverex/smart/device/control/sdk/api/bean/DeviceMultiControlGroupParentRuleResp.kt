package com.calverex.smart.device.control.sdk.api.bean

/**
 * 联控组父规则的返回数据
 * */
data class DeviceMultiControlGroupParentRuleResp(
    val id: String,
    val name: String,
    val dpList: List<DeviceMultiControlGroupParentRuleDpInfoResp>,
)
