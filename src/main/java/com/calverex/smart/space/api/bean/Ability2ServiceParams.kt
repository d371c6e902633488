package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * @Description: 机能联动服务参数
 */
@Keep
data class Ability2ServiceParams(
    val param: String?,
    val paramType: String?,
    val paramVal: String?,
    val defaultVal: String?
) : Serializable
