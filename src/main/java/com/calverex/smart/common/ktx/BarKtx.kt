/*
 * Colors an activity's status bar. The window keeps fitting system windows, is allowed to draw
 * system bar backgrounds, and then takes the given color.
 */
package com.calverex.smart.common.ktx

import android.app.Activity
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.view.WindowCompat

/**
 * 状态栏颜色设置
 */
@Suppress("DEPRECATION")
fun Activity.setStatusBarColor(@ColorInt color: Int) {
    // With decor fitting on, content is laid out below the status bar instead of behind it, so the
    // color shows in its own strip.
    WindowCompat.setDecorFitsSystemWindows(window, true)
    // 允许窗口绘制系统栏背景
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = color
}
