/*
 * Immutable data holder for a component's code, display text and icon.
 */
package com.calverex.smart.space.api.bean

data class ViewDataCustomize(
    /**
     * 组件 code
     */
    val viewCode: String?,
    /**
     * 展示推荐文字
     */
    val text: String?,
    /**
     * 展示图标
     */
    val icon: String?
)
