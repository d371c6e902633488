/*
 * Reads and removes a per-mini-app theme integer stored in a key-value store under miniAppId +
 * "_theme". The companion builds one instance whose store is opened on
 * "mini_opened_cache_data_mmkv", and instance refers to that same object. When mmkvManager is
 * null, getTheme returns 3 and removeTheme does nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

class MiniAppOpenedCacheDataUtil {
    var mmkvManager: IMMKVManagerWrapper? = null

    fun getTheme(miniAppId: String?): Int {
        // The return inside run exits getTheme itself, so the fallback below runs only when
        // mmkvManager is null. A null miniAppId gives the key "null_theme".
        mmkvManager?.run { return getInt(miniAppId + "_theme", 3) }

        return 3
    }

    fun removeTheme(miniAppId: String) {
        mmkvManager?.run { remove(miniAppId + "_theme") }
    }

    companion object {
        val defaultInstance = MiniAppOpenedCacheDataUtil().apply {
            mmkvManager =
                GZLWrapper.newMMKVManager(
                    GZLWrapper.getApplication(),
                    "mini_opened_cache_data_mmkv"
                )
        }
        val instance = defaultInstance
    }
}
