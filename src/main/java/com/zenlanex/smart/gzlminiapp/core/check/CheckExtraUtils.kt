/*
 * Logs function messages under one shared tag: plain messages at info level, details at error
 * level.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

object CheckExtraUtils {
    private const val TAG = "==functionLOG=="

    fun logFunctionMessage(msg: String){
        GZLLog.logInfo(TAG, msg)
    }

    fun logFunctionDetail(msg: String){
        GZLLog.logError(TAG, msg, null)
    }
}
