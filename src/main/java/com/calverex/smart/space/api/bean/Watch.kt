package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 获取指令上报
 */
@Keep
data class Watch(
    /**
     * 设备 id
     */
    val devId: String?,
    /**
     * dp code
     */
    val dpCode: String?,
    /**
     * dp id
     */
    val dpId: Int?,
    /**
     * 功能参数备注
     */
    val paramKey: String?,
    /**
     * 产品 id
     */
    val pid: String?,
) : Serializable
