package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType

/**
 * 设备扫描失败返回信息
 * @property [scanType] 扫描类型
 * @property [errorCode] 错误码
 */
data class ThingActivatorScanFailureBean(
    val scanType: ThingActivatorScanType,
    val errorCode: String,
    val errorMsg: String? = ""
)
