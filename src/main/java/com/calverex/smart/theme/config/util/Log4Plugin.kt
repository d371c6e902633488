package com.calverex.smart.theme.config.util

import android.util.Log

/** Logs which theme config the theme was loaded from. */
internal object Log4Plugin {
    private const val TAG = "ThemeConfig"

    fun printConfig(configJson: String) {
        Log.d(TAG, "theme config json: $configJson")
    }

    fun printByteCodeBeanInstance(bean: Any) {
        Log.d(TAG, "theme config bean: $bean")
    }
}
