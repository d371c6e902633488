package com.calverex.sdk.ble.core.manager

import com.calverex.smart.android.common.utils.L

/** Logs a list under a tag, after its message. */
object ListLogHelper {
    @JvmStatic
    fun logList(message: String, tag: String, list: List<*>?) {
        L.d(tag, message + list)
    }
}
