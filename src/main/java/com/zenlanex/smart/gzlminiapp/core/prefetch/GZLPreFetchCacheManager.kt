/*
 * Keeps one instance per mini app id. Each instance lazily opens its own MMKV store named
 * "prefetch_" followed by the id, created on the first read of mmkv.value.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class GZLPreFetchCacheManager(val miniAppId: String) {

    companion object {

        /**
         * Entries are never removed, so a manager stays for every id that was requested.
         */
        private val managers = mutableMapOf<String, GZLPreFetchCacheManager>()

        fun forMiniApp(miniAppId: String) =
            managers[miniAppId] ?: GZLPreFetchCacheManager(miniAppId)
                .also { managers[miniAppId] = it }

    }

    val mmkv = lazy {
        GZLWrapper.newMMKVManager(GZLMiniAppUtil.getAppContext(), "prefetch_${miniAppId}")
    }

}
