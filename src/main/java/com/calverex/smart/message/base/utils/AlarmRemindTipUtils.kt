/*
 * Holds one process-wide flag, initially open, which callers close, reopen and query through
 * static-style accessors.
 */
package com.calverex.smart.message.base.utils

import kotlin.jvm.JvmStatic

/**
 * 告警消息首页消息通知提醒标记
 */
object AlarmRemindTipUtils {
    private var isClosed = false

    @JvmStatic
    fun isClosed() = isClosed

    @JvmStatic
    fun setClose() {
        isClosed = true
    }

    @JvmStatic
    fun setOpen() {
        isClosed = false
    }
}
