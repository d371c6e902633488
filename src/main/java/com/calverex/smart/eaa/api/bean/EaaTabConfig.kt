package com.calverex.smart.eaa.api.bean

import androidx.annotation.Keep

/**
 * Tab 页面配置
 */
@Keep
data class EaaTabConfig(
    val name: String,
    val index: Int,
    val tabGetter: String,
    val url: String
)
