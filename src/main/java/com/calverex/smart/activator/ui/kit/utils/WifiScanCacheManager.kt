/*
 * Caches the latest transformed Wi-Fi list for a short time and merges concurrent requests into
 * one scan. requestWifiList answers from a fresh cache; otherwise it queues the callback and, if
 * no scan is running, registers sdkCallback and starts a scan. sdkCallback either transforms and
 * caches the result or falls back to the current cache. dispatch then delivers one list to every
 * queued callback on the main thread and clears the scanning flag.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.bean.WifiPopItem.WifiItem
import com.calverex.smart.android.common.scanhelper.SmartWifiScanManager
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.sdk.api.IThingDataCallback
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

object WifiScanCacheManager {

    private val TAG = "WifiScanCacheManager"
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var lastResult: List<WifiItem> = emptyList()

    @Volatile
    private var lastUpdateAt: Long = 0L

    // 3s 内再次请求直接复用缓存，不重新扫描。
    private const val CACHE_TTL_MS = 3000L

    private val scanning = AtomicBoolean(false)
    private val pendingCallbacks = CopyOnWriteArrayList<(List<WifiItem>) -> Unit>()

    @Volatile
    private var appContextForTransform: Context? = null

    /**
     * An error or a missing context does not update the cache. Waiting callbacks get whatever is
     * cached, which may be stale or empty.
     */
    private val sdkCallback = object : IThingDataCallback<List<WifiScanBean>> {
        override fun onError(errorCode: String?, errorMessage: String?) {
            logd("WifiScanCacheManager onError errorCode=$errorCode, errorMessage=$errorMessage", TAG)
            dispatch(cache)
        }

        override fun onSuccess(result: List<WifiScanBean>?) {
            logd("WifiScanCacheManager onSuccess result size = ${result?.size}", TAG)
            val ctx = appContextForTransform
            if (ctx == null) {
                dispatch(cache)
                return
            }
            val transformed = WifiItemTransformUtils.transformWifiScanBean(ctx, result)
            updateCacheAndDispatch(transformed)
        }
    }

    /**
     * The flag is cleared before delivery, so a request arriving afterwards starts a new scan
     * instead of waiting. Only the snapshotted callbacks are removed, and runCatching keeps one
     * throwing callback from blocking the rest.
     */
    private fun dispatch(items: List<WifiItem>) {
        scanning.set(false)
        val callbacks = pendingCallbacks.toList()
        callbacks.forEach { pendingCallbacks.remove(it) }
        mainHandler.post {
            callbacks.forEach { cb ->
                runCatching { cb.invoke(items) }
            }
        }
    }

    private fun updateCacheAndDispatch(items: List<WifiItem>) {
        lastResult = items
        lastUpdateAt = System.currentTimeMillis()
        dispatch(items)
    }

    fun clearCache() {
        lastResult = emptyList()
        lastUpdateAt = 0L
    }

    val cache: List<WifiItem>
        get() = lastResult

    /**
     * An empty list never counts as valid. Example: updated at 10000 and now 12500 gives 2500,
     * which is valid; at 13001 the age is 3001, which is stale.
     */
    fun isCacheValid(now: Long = System.currentTimeMillis()): Boolean =
        lastResult.isNotEmpty() && (now - lastUpdateAt) <= CACHE_TTL_MS

    /**
     * 获取 wifi 列表：
     * - forceRefresh=false：3s 内若有缓存直接回调缓存
     * - 否则：调用 SDK 扫描，回调后转换为 List<WifiItem> 并更新缓存
     *
     * 回调固定在主线程执行。
     */
    fun requestWifiList(
        activity: Activity,
        forceRefresh: Boolean = false,
        callback: (List<WifiItem>) -> Unit
    ) {
        // onSuccess transforms with the context from the most recent request.
        appContextForTransform = activity.applicationContext

        val now = System.currentTimeMillis()
        // A cache hit is posted directly; it neither queues the callback nor touches the scanning
        // flag.
        if (!forceRefresh && isCacheValid(now)) {
            val cachedResult = lastResult
            mainHandler.post {
                callback(cachedResult)
            }
            return
        }

        // 用队列承接并发请求：同一时刻只发起一次扫描。
        pendingCallbacks.add(callback)
        // Later callers while a scan runs only join the queue and are served by that scan's
        // dispatch.
        if (!scanning.compareAndSet(false, true)) {
            return
        }

        SmartWifiScanManager.removeWifiScanListener(sdkCallback)
        SmartWifiScanManager.addWifiScanListener(sdkCallback)
        logi("WifiScanCacheManager startScan(forceRefresh=$forceRefresh)")
        SmartWifiScanManager.startScan(activity)

    }
}
