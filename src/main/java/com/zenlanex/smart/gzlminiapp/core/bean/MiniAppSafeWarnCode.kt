package com.zenlanex.smart.gzlminiapp.core.bean

/**
 * The kinds of safety warning a mini app's check can give before it opens.
 */
enum class MiniAppSafeWarnCode {
    PANEL_WARN,
    SMART_WARN,
    DEV_WARN
}
