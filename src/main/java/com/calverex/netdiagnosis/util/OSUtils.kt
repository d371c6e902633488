package com.calverex.netdiagnosis.util

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

object OSUtils {
    /** Dark status bar icons when [dark] is true, light ones otherwise. */
    @JvmStatic
    fun setCustomStatusbar(window: Window, dark: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = dark
    }
}
