/*
 * Three constants; nothing in this enum attaches behavior to a style.
 */
package com.zenlanex.smart.gzlminiapp.core.constant

/**
 * 小程序导航栏样式
 */
enum class GZLNavigationStyle {
    DEFAULT,
    CUSTOM,
    MIXED
}
