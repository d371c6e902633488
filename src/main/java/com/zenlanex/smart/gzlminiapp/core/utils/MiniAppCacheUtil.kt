package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.cache.MiniAppCacheManager

class MiniAppCacheUtil {
    companion object {
        @JvmStatic
        var cacheList: java.util.ArrayList<Any?>? = null

        @JvmStatic
        var cacheReady = false

        /**
         * The one MiniAppCacheManager is made on the first getCacheManager call, and Kotlin's
         * default lazy synchronizes that first access.
         */
        private val cacheManager: Lazy<MiniAppCacheManager> = lazy {
            MiniAppCacheManager()
        }

        fun getCacheManager(): MiniAppCacheManager {
            return cacheManager.value
        }
    }
}
