package com.zenlanex.smart.gzlminiapp.core.api.prefetch

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.calverex.smart.api.service.MicroService

/**
 * The service through which a mini app's pages read the data its config prefetches at launch,
 * looked up as a MicroService.
 */
abstract class ABSGZLPreFetchService : MicroService() {

    /** The stored results of the given keys; keys without data are left out. */
    abstract fun getPreFetchData(keys: List<String>, miniAppId: String): List<GZLPreFetchEventBean>

    /** The result of one key, at once when stored, else once its request ends (null on failure). */
    abstract fun getPreFetchDataAsync(key: String, miniAppId: String, callback: IGZLResultCallback<Any?>)

    /** Drops the callbacks still waiting for the app's results. */
    abstract fun clearCallbacks(miniAppId: String)

    /** Hands the listener the key's result: the stored one, or each one that arrives. */
    abstract fun registerPreFetchListener(miniAppId: String, key: String, listener: IGZLResultCallback<Any?>)

    abstract fun unregisterPreFetchListener(miniAppId: String)
}
