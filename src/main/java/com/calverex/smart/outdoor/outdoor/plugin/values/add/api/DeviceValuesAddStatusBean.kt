package com.calverex.smart.outdoor.outdoor.plugin.values.add.api

import androidx.annotation.Keep

/**
 * 每个能力位一个实例
 */
@Keep
data class DeviceValuesAddStatusBean(
    /**
     * 增值服务code
     */
    val externalCode: String,
    /**
     * 该产品是否开通此增值服务功能
     */
    val isPidHadVAS: Boolean?,
    /**
     * 服务商对应的指定商品链接 https
     */
   val commodityUrl: String?,
    /**
     * 生效意见结束时间
     */
    val effectiveEndDate: Long = -1,
    /**
     * 生效意见开始时间
     */
    val effectiveStartDate: Long = -1,
    /**
     * 是否弹出过弹窗，此处记录是为了保持每次进入首页时候只展示一次弹窗内容
     */
    var hadPopup: Boolean = false,
    /**
     * 该设备是否人工触确认
     */
    val inService: Boolean?,
    /**
     * 服务商名称
     */
    val serviceProvider: String?,
    /**
     * 开通的服务名称
     */
    val bindingTag: String?,
    /**
     * 服务类型的二级信息，目前存在搬离场景
     */
    val extendInfo: String?
) {
    /**
     * get-style accessor for [isPidHadVAS]
     */
    fun getIsPidHadVAS(): Boolean? = isPidHadVAS
}
