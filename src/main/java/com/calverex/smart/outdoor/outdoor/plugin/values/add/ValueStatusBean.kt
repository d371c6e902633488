/*
 * Immutable holder pairing an entry's style with its route string and mini-app flag.
 */
package com.calverex.smart.outdoor.outdoor.plugin.values.add

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class ValueStatusBean(
    /**
     * 入口的样式
     */
    val style: HomeInvalidValueStyle,
    /**
     * 当前入口的路由全称
     */
    val routerString: String,
    /**
     * 是否为小程序
     */
    val isMiniApp: Boolean
)
