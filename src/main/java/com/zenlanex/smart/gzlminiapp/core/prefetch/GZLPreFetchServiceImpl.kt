/*
 * Serves prefetched data to mini apps from GZLPreFetchDataManager, locking on that object around
 * every read and callback-map change. getPreFetchDataAsync returns a stored bean at once or null
 * once the manager is initialized; otherwise it parks the callback in the manager's callbacks,
 * keyed by mini app id and key, until clearCallbacks drops them. Listeners instead observe the
 * manager on the UI thread, tracked per mini app so unregisterPreFetchListener can remove them
 * together.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.ABSGZLPreFetchService
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.GZLPreFetchEventBean
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService(value = "com.zenlanex.smart.gzlminiapp.core.api.prefetch.ABSGZLPreFetchService")
class GZLPreFetchServiceImpl : ABSGZLPreFetchService() {
    /**
     * Holds the observers registered for each mini app id until unregisterPreFetchListener removes
     * them.
     */
    private val observerMap by lazy {
        mutableMapOf<String, MutableList<Observer<Any>>>()
    }

    override fun getPreFetchData(keys: List<String>, miniAppId: String): List<GZLPreFetchEventBean> {
        return synchronized(GZLPreFetchDataManager) {
            val result = mutableListOf<GZLPreFetchEventBean>()
            // Keys with no stored bean are skipped, so for keys [a, b] with only b stored the
            // result has one entry.
            keys.forEach {
                GZLPreFetchDataManager.loadBean(it, miniAppId)?.let { localData ->
                    result.add(localData)
                }
            }
            return@synchronized result
        }
    }

    override fun getPreFetchDataAsync(
        key: String,
        miniAppId: String,
        callback: IGZLResultCallback<Any?>
    ) {
        synchronized(GZLPreFetchDataManager) {
            val localData = GZLPreFetchDataManager.loadBean(key, miniAppId)
            if (localData != null) {
                callback.callback(localData)
            } else {
                // Once initialized is set (PreFetchResultCallback sets it after a failed request),
                // a miss is answered with null instead of waiting.
                if (GZLPreFetchDataManager.initialized) {
                    callback.callback(null)
                } else {
                    // The nested map and list are created on the first wait for that mini app and
                    // key.
                    val miniAppCallbacks = GZLPreFetchDataManager.callbacks.getOrPut(miniAppId) { mutableMapOf() }
                    val keyCallbacks = miniAppCallbacks.getOrPut(key) { mutableListOf() }
                    keyCallbacks.add(callback)
                }
            }
        }
    }

    override fun clearCallbacks(miniAppId: String) {
        synchronized(GZLPreFetchDataManager) {
            // Clearing the removed map also empties it for anyone still holding a reference.
            GZLPreFetchDataManager.callbacks.remove(miniAppId)?.clear()
        }
    }

    override fun registerPreFetchListener(miniAppId: String, key: String, listener: IGZLResultCallback<Any?>) {
        val localData = synchronized(GZLPreFetchDataManager) {
            GZLPreFetchDataManager.loadBean(key, miniAppId)
        }
        // A stored bean is delivered immediately and no observer is registered.
        if(localData != null) {
            return listener.callback(localData)
        }
        // Only the results of this key and mini app reach the listener.
        val observer = Observer<Any> {
            // Each observed value is cast to a Pair of mini app id and GZLPreFetchEventBean; any
            // other value throws ClassCastException.
            val (appId, bean) = it as Pair<*, *>
            if (appId == miniAppId && (bean as GZLPreFetchEventBean).key == key) listener.callback(bean)
        }
        observerMap.getOrPut(miniAppId) { mutableListOf() }.add(observer)
        // Registration is posted to the UI thread, so the observer may start only after this
        // method returns.
        ThreadEnv.ui().execute { GZLPreFetchDataManager.register(observer) }
    }

    override fun unregisterPreFetchListener(miniAppId: String) {
        val observers = observerMap.remove(miniAppId)
        if(observers != null) {
            ThreadEnv.ui().execute { observers.forEach { GZLPreFetchDataManager.unregister(it) } }
        }
    }
}
