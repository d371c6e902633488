/*
 * Shows short toasts through the application context, so no Activity is needed. showToast takes a
 * string resource id and showToastText takes literal text.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.annotation.SuppressLint
import android.widget.Toast

/**
 * toast 工具类
 */
@SuppressLint("all")
object ToastUtils {

    @JvmStatic
    fun showToast(text: Int) {
        val ctx = GZLMiniAppUtil.getAppContext()
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToastText(text: String) {
        val ctx = GZLMiniAppUtil.getAppContext()
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show()
    }
}
