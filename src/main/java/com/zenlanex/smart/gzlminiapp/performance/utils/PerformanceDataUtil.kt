/*
 * Opens one key-value store named performance_data_mmkv over the application context and reads a
 * performance debug flag from it. The companion builds one shared instance on the first
 * getInstance call, re-checking inside a class lock so concurrent first callers create it once.
 */
package com.zenlanex.smart.gzlminiapp.performance.utils

import com.zenlanex.smart.gzlminiapp.performance.PerformanceMMKVManager
import com.calverex.smart.android.base.mmkv.manager.MMKVManager
import com.calverex.smart.api.MicroContext

class PerformanceDataUtil {
    val mmkvManager: PerformanceMMKVManager?

    init {
        mmkvManager = PerformanceMMKVManager().apply {
            this.mmkvManager = MMKVManager(MicroContext.getApplication(), "performance_data_mmkv")
        }

    }

    fun isPerformanceDebugOn(): Boolean {
        mmkvManager?.let {
            return it.getBoolean("mini_app_performance_debug_on_")
        }
        return false
    }

    companion object {
        private var cachedInstance: PerformanceDataUtil? = null

        @JvmStatic
        fun getInstance(): PerformanceDataUtil? {
            if (cachedInstance == null) {
                synchronized(PerformanceDataUtil::class.java) {
                    if (cachedInstance == null) {
                        cachedInstance =
                            PerformanceDataUtil()
                    }
                }
            }
            return cachedInstance
        }

        /**
         * Set when the companion initialises, so touching any companion member creates the
         * instance and opens the store; the non-null assertion holds because getInstance has just
         * assigned it.
         */
        @JvmField
        val instance =
            getInstance()!!
    }
}
