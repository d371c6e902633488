/*
 * Keeps one minor-data cache per class, keyed by the class name, and routes updates, listener
 * registration and lookups to that cache. A call does nothing, or returns null, when no cache is
 * registered for the class or the cache lacks the interface the call needs.
 */
package com.calverex.smart.device.list.impl

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.data.minor.IMinorDataCache
import com.calverex.smart.device.list.api.data.minor.IMinorDataCacheManager
import com.calverex.smart.device.list.api.data.minor.IMinorDataStateChangeListener
import com.calverex.smart.device.list.api.data.minor.IMinorDataUpdater
import com.calverex.smart.device.list.api.data.minor.IObservableCacheManager

class SimpleMinorDataCacheManagerImpl : IMinorDataCacheManager {
    private val holderMap: HashMap<String, IMinorDataCache<*>> by lazy {
        hashMapOf<String, IMinorDataCache<*>>()
    }

    /**
     * Only holders that also implement IMinorDataUpdater receive the update; for any other holder
     * the update is ignored.
     */
    override fun updateMinorData(clazz: Class<*>, data: IHomeUIItem, payload: Any?) {
        (holderMap[clazz.name] as? IMinorDataUpdater<*>)?.updateMinorData(data, payload)
    }

    /**
     * A second holder for the same class name replaces the first one, and the warning is only
     * logged.
     */
    override fun <T> setDataHolder(clazz: Class<T>, dataHolder: IMinorDataCache<T>) {
        if (holderMap.containsKey(clazz.name)) {
            L.w(
                "SimpleMinorDataCacheManagerImpl",
                "already have data holder for type: ${clazz.name}"
            )
        }
        holderMap[clazz.name] = dataHolder
    }

    override fun <T> removeDataHolder(clazz: Class<T>) {
        holderMap.remove(clazz.name)
    }

    /**
     * The listener is attached only when the holder also implements IObservableCacheManager;
     * otherwise the registration is dropped without notice.
     */
    override fun <T> registerStateChangeListener(
        clazz: Class<T>,
        listener: IMinorDataStateChangeListener<T>
    ) {
        @Suppress("UNCHECKED_CAST")
        (holderMap[clazz.name] as? IObservableCacheManager<T>)?.registerListener(listener)
    }

    override fun <T> unregisterStateChangeListener(
        clazz: Class<T>,
        listener: IMinorDataStateChangeListener<T>
    ) {
        @Suppress("UNCHECKED_CAST")
        (holderMap[clazz.name] as? IObservableCacheManager<T>)?.unregisterListener(listener)
    }

    /**
     * Returns null when no holder is registered under the class name.
     */
    override fun <T> getDataById(clazz: Class<T>, id: Any): T? {
        @Suppress("UNCHECKED_CAST")
        return holderMap[clazz.name]?.getDataById(id) as? T?
    }
}
