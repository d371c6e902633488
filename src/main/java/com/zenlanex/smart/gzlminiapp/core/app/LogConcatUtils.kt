package com.zenlanex.smart.gzlminiapp.core.app

import com.calverex.smart.android.common.utils.L

object LogConcatUtils {
    /** Logs [prefix] followed by [message] under [tag]. */
    @JvmStatic
    fun log(prefix: String, message: String?, tag: String) {
        L.i(tag, prefix + message)
    }
}
