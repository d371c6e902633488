/*
 * Coordinates the prefetches a mini app declares. prefetchAll picks an executor for each entry and
 * starts it. notifySuccess and notifyFailure hand a result to the callbacks waiting under a mini
 * app id and key. loadBean, saveBean and clearCache keep results in an in-memory map backed by the
 * per-app MMKV store from GZLPreFetchCacheManager. Successful results are also posted on the UI
 * thread as a (miniAppId, bean) pair to the LiveData observers added through register.
 */
package com.zenlanex.smart.gzlminiapp.core.prefetch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.GZLPreFetchEventBean
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLPreFetchBean

object GZLPreFetchDataManager: Loggable by Tag("GZLPreFetchDataManager") {

    var initialized = false

    /**
     * In-memory cache keyed by mini app id, then prefetch key. loadBean and saveBean fill it, and
     * clearCache drops one app's entries.
     */
    private val beans = mutableMapOf<String, MutableMap<String, GZLPreFetchEventBean>>()

    /**
     * Waiting callbacks keyed by mini app id, then prefetch key. A callback present when a notify
     * runs is invoked once by it and then dropped.
     */
    val callbacks = mutableMapOf<String, MutableMap<String, MutableList<IGZLResultCallback<Any?>>>>()

    // Each prefetched result with its mini app id, for the listeners that the prefetch service
    // registers.
    private val results = MutableLiveData<Any>()

    fun register(observer: Observer<Any>) {
        // observeForever is tied to no lifecycle, so the observer stays until unregister. LiveData
        // requires this call on the main thread.
        results.observeForever(observer)
    }

    fun unregister(observer: Observer<Any>) {
        results.removeObserver(observer)
    }

    fun prefetchAll(prefetchs: Map<String,GZLPreFetchBean>?, miniApp: MiniApp) {
        if (prefetchs.isNullOrEmpty()) { return }
        for ((key, preFetch) in prefetchs) {
            // An API containing "/" is sent to the HIGHWAY executor, and any other to ATOP. For
            // example, "api/user" goes to HIGHWAY and "m.user.get" goes to ATOP.
            val target = if (preFetch.api.contains("/") && preFetch.api.split("/").size > 1) { PreFetchAPIType.HIGHWAY } else { PreFetchAPIType.ATOP }
            //  Start by creating the executor to use to service the request.
            val request = when (target) {
                PreFetchAPIType.ATOP -> GZLPreFetchAtop()
                PreFetchAPIType.HIGHWAY -> GZLPreFetchHighway()
            }
            // An exception while starting a request is reported as that entry's failure, and the
            // remaining ones still start.
            val callback = PreFetchResultCallback(key, preFetch, request, miniApp)
            runCatching {
                request.request(preFetch, miniApp, callback)
            }.onFailure {
                callback.callback(null)
            }
        }
    }

    fun notifyFailure(key: String, miniAppId: String?) {
        val callbacks = synchronized(this) {
            // The list is copied and cleared while holding the lock, and the callbacks run later
            // outside it. A callback that registers again therefore is not invoked by this same
            // notify.
            callbacks[miniAppId]?.get(key)?.toList().also {
                callbacks[miniAppId]?.get(key)?.clear()
            }
        }
        callbacks?.forEach {
            it.callback(null)
        }
    }

    fun notifySuccess(key: String, miniAppId: String?, bean: GZLPreFetchEventBean) {
        val callbacks = synchronized(this) {
            callbacks[miniAppId]?.get(key)?.toList().also {
                callbacks[miniAppId]?.get(key)?.clear()
            }
        }
        callbacks?.forEach {
            it.callback(bean)
        }
        // setValue must run on the main thread. LiveData keeps only the latest pair, which an
        // observer registered later also receives.
        ThreadEnv.ui().execute { results.value = miniAppId to bean }
    }

    fun loadBean(key: String, miniAppId: String): GZLPreFetchEventBean? {
        // Checks memory first. On a miss it reads MMKV and keeps only a bean whose valid() is
        // true. The lambda returns from loadBean itself, so getOrPut never stores anything; the
        // explicit put below is what caches the bean. A missing or invalid bean returns null
        // without caching, so the next call reads MMKV again. A bean already in memory is returned
        // without checking valid() again.
        val mmkvBeans = beans.getOrPut(miniAppId) { mutableMapOf() }
        return mmkvBeans.getOrPut(key) {
            val mmkv = GZLPreFetchCacheManager.forMiniApp(miniAppId)
            val bean = mmkv.mmkv.value.getParcelable(buildFetchKey(key, miniAppId), GZLPreFetchEventBean::class.java, null)?.takeIf {
                it.valid()
            } ?: return null
            mmkvBeans[key] = bean
            return bean
        }
    }

    fun saveBean(key: String, miniAppId: String, bean: GZLPreFetchEventBean) {
        // The bean is written to memory first, then persisted to MMKV under the key built from the
        // prefetch key and mini app id.
        beans[miniAppId]?.set(key, bean) ?: run {
            beans[miniAppId] = mutableMapOf(key to bean)
        }
        val mmkv = GZLPreFetchCacheManager.forMiniApp(miniAppId)
        mmkv.mmkv.value.set(buildFetchKey(key, miniAppId), bean)
    }

    /**
     * Drops all in-memory beans for the app, then removes stored beans whose validity is -1 or
     * whose time has run out. validity is in seconds and timeStamp in milliseconds. For example,
     * with validity 60, timeStamp 10000 and now 75000: 65000 > 60000, so the entry is removed.
     * Entries that don't read as a bean are kept.
     */
    fun clearCache(miniAppId: String) {
        synchronized(this) {
            beans.remove(miniAppId)
            val mmkv =  GZLPreFetchCacheManager.forMiniApp(miniAppId)
            mmkv.mmkv.value.getAllKeys()?.filterNotNull()?.forEach { key ->
                val bean = mmkv.mmkv.value.getParcelable(key, GZLPreFetchEventBean::class.java, null)
                bean ?: return@forEach
                when (-1L == bean.validity) {
                    true -> {
                        mmkv.mmkv.value.remove(key)
                        return@forEach
                    }
                    else -> {
                        if (System.currentTimeMillis() - bean.timeStamp > bean.validity * 1000) {
                            mmkv.mmkv.value.remove(key)
                            return@forEach
                        }
                    }
                }
            }
        }
    }

}
