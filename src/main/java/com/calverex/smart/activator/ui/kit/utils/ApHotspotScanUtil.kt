package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.android.common.scanhelper.WifiScanHelper
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IThingDataCallback

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * # AP Hotspot Scan Utility / AP 热点扫描工具
 *
 * Scans for Wi-Fi access points and filters them by hotspot name prefixes.
 *
 * 扫描 Wi-Fi 接入点并根据热点名称前缀进行过滤。
 *
 * ## Callback Result / 回调结果
 *
 * ### Success / 成功
 * [Callback.onSuccess] receives:
 * - `prefixMatched`: APs matched by prefix.
 * - `raw`: full scan result list.
 *
 * [Callback.onSuccess] 返回：
 * - `prefixMatched`：按前缀匹配的热点
 * - `raw`：完整扫描结果
 *
 * ### Error / 错误
 * [Callback.onError] provides error codes/messages from the scan executor.
 *
 * [Callback.onError] 返回扫描执行器的错误码/错误信息
 *
 * ### Timeout / 超时
 * [Callback.onTimeout] is triggered when no result returns within the timeout.
 *
 * 若超时时间内未返回结果，触发 [Callback.onTimeout]
 */
object ApHotspotScanUtil {

    private val TAG = "ApHotspotScanUtil"

    /**
     * Callback for asynchronous AP scan outcomes. Ensures at most one result (success, error, or timeout).
     *
     * AP 扫描异步结果回调，保证至多一次结果（成功、错误或超时）
     */
    interface Callback {
        /**
         * Scan completed successfully.
         *
         * 扫描成功完成
         *
         * @param prefixMatched APs matched by prefix; empty if none matched.
         *                      按前缀匹配的热点列表，无匹配时为空
         * @param raw Full scan result list.
         *            完整扫描结果列表
         */
        fun onSuccess(
            prefixMatched: List<ThingActiveWifiInfoBean>,
            raw: List<WifiScanBean>
        )
        /**
         * Scan failed with an executor error.
         *
         * 扫描因执行器错误失败
         *
         * @param errorCode error code identifier / 错误码标识
         * @param errorMessage human-readable error message / 人类可读的错误信息
         */
        fun onError(errorCode: String?, errorMessage: String?)
        /**
         * Scan did not return results within the specified timeout period.
         *
         * 扫描在指定超时时间内未返回结果
         */
        fun onTimeout()
    }

    /**
     * Opaque handle used to cancel an in-flight scan request.
     *
     * 用于取消进行中扫描请求的句柄
     */
    class Handle internal constructor(
        internal val requestId: Long
    )

    /**
     * Timeouts are posted to the main looper, so onTimeout runs on the main thread whichever
     * thread called scan.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Ids start at 1 and increase for the life of the process, so a stale Handle cannot match a
     * newer request's entry.
     */
    private val requestIdGen = AtomicLong(0L)

    private data class RequestState(
        val completed: AtomicBoolean,
        val timeoutRunnable: Runnable
    )

    /**
     * An entry is added per request and removed by success, error, cancel or timeout.
     */
    private val inFlight = ConcurrentHashMap<Long, RequestState>()

    /**
     * Starts a scan and returns a cancel handle.
     *
     * - [timeoutMs] is strictly clamped to `>= 0ms` to avoid negative scheduling delays.
     *
     * 启动扫描并返回取消句柄。
     * [timeoutMs] 严格限制为 >= 0ms，避免负数调度延迟。
     *
     * @param context App/Activity context. / App 或 Activity 上下文。
     * @param timeoutMs Timeout in milliseconds. / 超时时间（毫秒）。
     * @param scanType Scan type. / 扫描类型。
     * @param callback Result callback. / 结果回调。
     * @return [Handle] for cancellation, or `null` if [context] is null. / 用于取消的句柄，上下文为空时为 `null`。
     */
    fun scan(
        context: Context?,
        timeoutMs: Long = 5000L,
        scanType: Int = 5,
        callback: Callback
    ): Handle? {
        /**
         * A null context is reported synchronously through onError, no scan is started, and no
         * handle is returned.
         */
        if (context == null) {
            callback.onError("INVALID_CONTEXT", "context is null")
            return null
        }
        
        val requestId = requestIdGen.incrementAndGet()
        val completed = AtomicBoolean(false)
        val handle = Handle(requestId)

        /**
         * Any scan the shared helper is already running is stopped before this request starts its
         * own.
         */
        WifiScanHelper.getInstance().stopScan()

        val timeoutRunnable = Runnable {
            // The completed flag decides which of timeout, success, error or cancel wins. The
            // first to flip it delivers, and the rest return without calling back, which gives at
            // most one callback.
            if (!completed.compareAndSet(false, true)) {
                return@Runnable
            }
            inFlight.remove(requestId)
            logi("scan timeout, rid=$requestId", TAG)
            if (requestIdGen.get() == requestId) {
                WifiScanHelper.getInstance().stopScan()
            }
            callback.onTimeout()
        }

        /**
         * The state is registered and the timer posted before the scan starts, so a callback that
         * arrives immediately still finds its entry.
         */
        inFlight[requestId] = RequestState(completed, timeoutRunnable)
        /**
         * A negative timeout becomes 0, so the timeout fires on the next main-loop pass.
         */
        handler.postDelayed(timeoutRunnable, timeoutMs.coerceAtLeast(0L))

        logi("start scan Ap", TAG)
        val start = System.currentTimeMillis()
        
        /**
         * The scan uses the application context. The caller's context is only passed on for prefix
         * matching.
         */
        WifiScanHelper.getInstance().startScanWithType(
            ThingSdk.getApplication().applicationContext,
            scanType,
            object : IThingDataCallback<List<WifiScanBean>> {
                override fun onSuccess(originalScanResults: List<WifiScanBean>?) {
                    logi("scan success, time = ${System.currentTimeMillis() - start}ms", TAG)
                    // A missing entry means cancel or another path already finished this request,
                    // so the late result is dropped.
                    val state = inFlight.remove(requestId) ?: return
                    if (!state.completed.compareAndSet(false, true)) return
                    handler.removeCallbacks(state.timeoutRunnable)
                    WifiScanHelper.getInstance().stopScan()

                    // A null result list is treated as an empty scan and still reported as
                    // success, with an empty match list.
                    val safeResults = originalScanResults ?: emptyList()
                    val prefixMatched = getApPrefixMatchList(context, safeResults)
                    callback.onSuccess(prefixMatched, safeResults)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    val state = inFlight.remove(requestId) ?: return
                    if (!state.completed.compareAndSet(false, true)) return
                    handler.removeCallbacks(state.timeoutRunnable)
                    WifiScanHelper.getInstance().stopScan()
                    loge(
                        "scan error, rid=$requestId, code=$errorCode, msg=$errorMessage",
                        TAG
                    )
                    callback.onError(errorCode, errorMessage)
                }
            }
        )
        return handle
    }

    /**
     * Cancels an in-flight AP scan request.
     *
     * Invoking with an already-completed (or unknown) handle is harmless and will only
     * stop any active scan.
     *
     * 取消进行中的 AP 扫描请求。
     * 使用已完成（或未知）的句柄调用是安全的，仅会停止任何活动扫描。
     *
     * @param handle The [Handle] returned by [scan], or `null`. / [scan] 返回的句柄，或 `null`。
     */
    fun cancel(handle: Handle?) {
        if (handle == null) return
        val state = inFlight.remove(handle.requestId)
        if (state != null) {
            // Cancel delivers no callback. Marking the request completed makes a timeout that is
            // already running return silently.
            state.completed.compareAndSet(false, true)
            handler.removeCallbacks(state.timeoutRunnable)
        }
        logi("cancel rid=${handle.requestId}", TAG)
        // stopScan runs even for unknown or finished handles, and it stops whatever scan the
        // shared helper currently has running.
        WifiScanHelper.getInstance().stopScan()
    }
}
