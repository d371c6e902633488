package com.calverex.smart.eaa.api

/**
 * 无障碍模式管理器 Interface
 */
interface IAccessibilityModeManager {
    /**
     * 是否开启无障碍模式
     *
     * @return true: 开启
     */
    fun isAccessibilityModeEnabled(): Boolean

    /**
     * 设置是否开启无障碍模式
     *
     * @param enabled true: 开启
     */
    fun setAccessibilityModeEnabled(enabled: Boolean)

    companion object {
        // Shared key name for the accessibility mode flag; anyone reading the flag must use this
        // exact value.
        const val KEY_A11Y_MODE_ENABLED: String = "a11y_mode_enabled"
    }
}
