package com.zenlanex.smart.gzlminiapp.core.framework

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 预加载配置的实体类对象
 */
@Keep
data class GZLFrameworkPreloadBean(

    val ray: List<String>? = null,

    val default: List<String>? = null,

    ) : Serializable
