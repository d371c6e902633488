/*
 * Sets the bottom system-window inset to zero before handing the insets to the standard
 * LinearLayout fitting, so the bottom inset is never applied.
 */
package com.zenlanex.smart.gzlminiapp.core.pad

import android.content.Context
import android.graphics.Rect
import android.widget.LinearLayout

/**
 * 忽略底部的系统窗口内边距
 */
internal class PadStyleWrapperView(context: Context) : LinearLayout(context) {

    override fun fitSystemWindows(insets: Rect?): Boolean {
        // 把 bottom 设为 0
        insets?.bottom = 0
        return super.fitSystemWindows(insets)
    }

}
