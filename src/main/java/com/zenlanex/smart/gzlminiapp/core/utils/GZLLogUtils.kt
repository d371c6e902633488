/*
 * Hands out log managers: one shared manager when the trace id is null or empty, otherwise one
 * manager per trace id, created once and cached under a lock.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager

object GZLLogUtils {

    @JvmField
    val defaultManager = GZLLogManager()
    @JvmField
    val managersByTraceId = mutableMapOf<String, GZLLogManager>()
    @JvmField
    val lock = Any()

    @JvmStatic
    fun getLogManager(traceId: String?): GZLLogManager {
        if (traceId.isNullOrEmpty()) return defaultManager
        return synchronized(lock) {
            managersByTraceId.getOrPut(traceId) {
                GZLLogManager().apply {
                    // Each new manager gets the trace id as its appVersion and as a traceId public
                    // parameter.
                    appVersion = traceId
                    publicParams["traceId"] = traceId
                }
            }
        }
    }
}
