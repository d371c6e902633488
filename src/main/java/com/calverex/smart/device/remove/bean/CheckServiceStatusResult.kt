package com.calverex.smart.device.remove.bean

/**
 * Every field is nullable, so callers must handle missing values.
 */
data class CheckServiceStatusResult(
    /**
     * 是否存在非到期、非退款的云服务
     */
    val haveService: Boolean?,
    /**
     * 是否存在已订阅并且到期或退款的服务
     */
    val haveSubscribe: Boolean?,
    /**
     * 是否存在购买过01服务的表示 --true 代表购买过 01 --false 代表未购买过 01 服务
     */
    val deleteFlag: Boolean?,
    val vasUrl: String?,
)
