/*
 * Keeps up to maxSize cached mini-apps keyed by string in an access-ordered map, so reads refresh
 * recency and the least recently used entry comes first in iteration. Entries leave in three ways:
 * overflow during addEntry through removeEldestEntry, an explicit evictEntry matched by identity,
 * or trimming when setMaxSize lowers the limit. Each of these paths posts the listener callback to
 * the handler's looper instead of calling it inline. Reading and mutating methods assert they run
 * on the looper's thread, because the map has no locking and even a get reorders it.
 */
package com.zenlanex.smart.gzlminiapp.core.cache

import android.os.Handler
import android.os.Looper
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * 当使用默认的LinkedHashMap时，无法在控制回收的时机。此类是对回收机制的组装
 * Mini-App LRU cache
 *
 * @constructor Create empty Mini-app l r u cache
 */
internal class MiniAppLruCache(private val looper: Looper, private val evictedListener: MiniAppEvictedListener) : Loggable {  // 实现日志功能

    private val tag = Tag("MiniAppLruCache")

    // 内部类接口，用于通知缓存回收后的操作
    interface MiniAppEvictedListener {
        // Called later on the looper through the handler, after the entry is already gone from the
        // map; reason is "evict oldest", "evict" or "trim size" depending on the path.
        fun onMiniAppEvicted(miniApp: CachedMiniApp, reason: String)
    }
    // 当前缓存的最大值
    var maxSize = 3
        /**
         * Starts at 3 and is declared before linkedMap, so the map's initial capacity is 3;
         * removeEldestEntry reads it on every insertion, so a new value also governs later adds.
         */
        private set
    // Handler用于异步处理回调
    private val handler: Handler = Handler(looper)
    // 用于控制回收的缓存
    // 注意：这个map的顺序应该是从最旧到最新的，以便于较容易找到最旧的数据
    val linkedMap: LinkedHashMap<String, CachedMiniApp> =
        object : LinkedHashMap<String, CachedMiniApp>(maxSize, 0.75f, true) {
            // 当缓存大小超过最大值时，返回true，表示需要移除最旧的条目
            override fun removeEldestEntry(eldest: Map.Entry<String, CachedMiniApp?>?): Boolean {
                // Runs only after a new key is inserted; with maxSize 3 the fourth distinct key
                // makes size 4 > 3, and the least recently accessed entry is dropped and reported.
                val shouldRemove = size > maxSize
                if (shouldRemove) {
                    // An eldest entry with a null value is still removed but produces no log and
                    // no notification.
                    eldest?.value?.let {
                        if (isEnabled(LogType.V)) {
                            logV("[EVICT] ${eldest?.key}=${describeApp(it.miniApp)}")
                        }
                        // 通知应该缓存删除
                        notifyEvicted(it, "evict oldest")
                    }
                }
                return shouldRemove
            }
        }



    // ensure the add or delete operation is called in the looper thread
    // check if the current thread is the looper thread and alert if not
    // 确保操作在指定的Looper线程中进行，如果不在则断言失败
    fun assertInLooper(operation: String) {
        // This is Kotlin's assert, which checks only when JVM assertions are enabled; otherwise a
        // call from the wrong thread passes silently.
        assert(Thread.currentThread() == looper.thread) { "$operation is not running in looper thread" }
    }

    // 将缓存项添加到linkedMap中（仅当最大值大于0时）
    fun addEntry(cachedMiniApp: CachedMiniApp, key: String) {
        assertInLooper("add")
        // With maxSize 0 or less nothing is stored, so the cache holds nothing; putting an
        // existing key replaces its value and moves it to the newest position without evicting.
        if (maxSize > 0) {
            linkedMap.put(key, cachedMiniApp)
            if (isEnabled(LogType.V)) {
                logV("[ADD] $key=${describeApp(cachedMiniApp.miniApp)}")
            }
        }
    }

    // 通知缓存项被回收，并通过Handler异步处理
    fun notifyEvicted(evictedApp: CachedMiniApp, reason: String) {
        // Posting defers the listener until the current map operation has returned, so the
        // listener never runs in the middle of removeEldestEntry or an iteration.
        handler.post { evictedListener.onMiniAppEvicted(evictedApp, reason) }
    }

    // 从缓存中回收指定条目
    fun evictEntry(cachedMiniApp: CachedMiniApp): Boolean {
        assertInLooper("evict")
        // Linear scan by reference identity (===), not equals, because the caller holds the value
        // rather than its key; if it is absent, nothing is notified and false is returned.
        val iterator = linkedMap.entries.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.value === cachedMiniApp) {
                if (isEnabled(LogType.V)) {
                    logV(
                        "[EVICT] " +
                                "${next.key}=${describeApp(cachedMiniApp.miniApp)}"
                    )
                }
                iterator.remove()
                notifyEvicted(cachedMiniApp, "evict")
                return true
            }
        }
        return false
    }

    // 获取linkedMap中指定key的缓存项
    fun getCachedApp(key: String): CachedMiniApp? {
        // Because the map is access-ordered, a hit also marks the entry as most recently used,
        // which is why reads must run on the looper thread as well.
        assertInLooper("get")
        return linkedMap[key]
    }

    // 设置缓存的最大大小，并根据需要移除超出的条目
    fun setMaxSize(max: Int) {
        assertInLooper("setMaxSize")
        if (isEnabled(LogType.D)) logD("Set max size: $max")
        val oldMaxSize = maxSize
        maxSize = max

        // Only shrinking trims: going from 5 to 2 with 4 entries removes the 2 oldest, while
        // raising the limit, or shrinking a map already within it, removes nothing.
        if (oldMaxSize > max && linkedMap.size > max) {
            if (isEnabled(LogType.D)) logD("Trim to size: $max")
            var remain = linkedMap.size - max

            val iterator = linkedMap.entries.iterator()
            // 遍历linkedMap，移除最旧的条目，直到达到新的最大大小
            while (iterator.hasNext() && remain > 0) {
                val next = iterator.next()
                if (isEnabled(LogType.V)) logV(
                    "[EVICT_TRIM] " +
                            "${next.key}=${describeApp(next.value.miniApp)}"
                )
                // Removing through the iterator lets the oldest-first walk continue without a
                // ConcurrentModificationException.
                iterator.remove()
                notifyEvicted(next.value, "trim size")
                remain--
            }
        }
    }

    private fun describeApp(app: MiniApp): String = "Mini-App(${app.miniAppId}, ${app.panelId})"



    /**
     * Every Loggable member delegates to tag, so the log tag and the enabled levels all come from
     * that one object.
     */
    override val logTag: String
        get() = tag.tag
    override fun isAssertEnabled(): Boolean {
        return tag.isAssertEnabled()
    }

    override fun logE(ex: Exception, message: String) {
        return tag.logE(ex,message)
    }

    override fun logE(message: String) {
        return tag.logE(message)
    }
    override fun assert_(condition: Boolean, lazyMessage: () -> String) {
        tag.assert_(condition, lazyMessage)
    }

    override fun isEnabled(level: LogType): Boolean {
        return tag.isEnabled(level)
    }

    override fun logD(message: String) {
        return tag.logD(message)
    }

    override fun logI(message: String) {
        return tag.logI(message)
    }

    override fun logV(message: String) {
        return tag.logV(message)
    }

    override fun logW(message: String) {
        return tag.logW(message)
    }

}
