package com.zenlanex.smart.gzlminiapp.core.track

/**
 * 容器版本
 */
val containerVersionKey: StringAttributeKey = StringAttributeKey("containerVersion")

/**
 * 平台
 */
val platformTypeKey: StringAttributeKey = StringAttributeKey("platformType")

/**
 * 设备档位
 */
val deviceKey: StringAttributeKey = StringAttributeKey("device")

/**
 * 网络类型
 */
val networkTypeKey: StringAttributeKey = StringAttributeKey("networkType")

/**
 * 小程序具体信息
 */
val miniAppKey: ObjectAttributeKey = ObjectAttributeKey("miniApp")

/**
 * 启动耗时
 */
val launchTimeKey: LongAttributeKey = LongAttributeKey("launchTime")

/**
 * fmp耗时
 */
val fmpTimeKey: LongAttributeKey = LongAttributeKey("fmpTime")

/**
 * 追踪ID
 */
val trackIdKey: StringAttributeKey = StringAttributeKey("trackId")

// 为以下三个Key创建LongAttribute
private val unnamedKeys = listOf(
    LongAttributeKey("viewLoadTime"),
    LongAttributeKey("serviceLoadTime"),
    LongAttributeKey("firstRenderTime")
)
