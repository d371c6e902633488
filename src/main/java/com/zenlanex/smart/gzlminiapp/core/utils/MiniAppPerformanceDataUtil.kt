/*
 * Keeps timestamps and durations for mini-app launches in one shared LinkedHashMap and turns them
 * into a text summary for the performance window. The getters read start and end times stored
 * under string keys, treat missing or non-Long values as 0, and subtract. Computed launch and
 * prepare durations are written back under cache keys, and later calls return the cached value
 * while it is positive. updatePerformanceData builds the summary for the previous launch count and
 * passes it, with the start time and mini-app id, to PerformanceWindowManager.sendUpdate.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.content.Context

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.performance.PerformanceWindowManager
import com.sytanix.R

class MiniAppPerformanceDataUtil {
    constructor()

    /**
     * Reading dataMap before it is assigned throws UninitializedPropertyAccessException.
     * instance() assigns a fresh LinkedHashMap right after construction.
     */
    lateinit var dataMap: LinkedHashMap<String, Any>

    /**
     * Reads the key "mini_app_launch_start_time_" + count, so count 2 reads
     * mini_app_launch_start_time_2. Returns 0 when the value is absent or not a Long.
     */
    fun getLaunchStartTime(count: Int): Long {
        GZLLog.logDebug(
            TAG, "getMiniAppLaunchStartTime: count : $count"
        )
        val launchStartTime = dataMap["mini_app_launch_start_time_$count"]
        var startTime: Long = 0
        if (launchStartTime is Long) {
            startTime = launchStartTime
        }
        return startTime
    }

    fun getLaunchTime(count: Int, miniAppId: String?): Long {
        // A positive cached duration short-circuits the computation. The cache is read three times
        // on that path: once for the test, once for the log and once for the result.
        if (getLaunchCacheTime(miniAppId) > 0) {
            GZLLog.logDebug(
                TAG, "getMiniAppLaunchTimeCache: " + getLaunchCacheTime(
                    miniAppId
                )
            )
            return getLaunchCacheTime(miniAppId)
        }

        var endTime: Long = 0
        // The end time is keyed per mini-app, while the start time below is keyed only by the
        // launch count.
        val launchEndTime = dataMap[miniAppId + "_mini_app_launch_end_time"]
        if (launchEndTime is Long) {
            endTime = launchEndTime
        }

        var startTime: Long = 0
        // A count of -1 reads slot 0, so counts -1 and 0 share the same start key. Unlike the is
        // checks elsewhere, the as Long? cast throws ClassCastException if the slot holds a
        // non-Long value.
        if (count == -1) {
            val launchStartTime = dataMap["mini_app_launch_start_time_0"] as Long?
            if (launchStartTime != null) {
                startTime = launchStartTime
            }
        } else {
            val launchStartTime = dataMap["mini_app_launch_start_time_$count"] as Long?
            if (launchStartTime != null) {
                startTime = launchStartTime
            }
        }
        GZLLog.logDebug(
            TAG,
            "getMiniAppLaunchTime: miniAppId : $miniAppId end : $endTime  start : $startTime count : $count"
        )
        // Without a start time nothing is computed or cached. A missing end time with start 1000
        // gives -1000, which is cached but never served, because only positive cached values
        // short-circuit.
        if (startTime == 0L) return 0
        val launchCacheTime = endTime - startTime
        // The cache key is miniAppId + "mini_app_launch_cache_time" with no underscore, the same
        // key getLaunchCacheTime reads.
        dataMap.put(
            miniAppId + "mini_app_launch_cache_time",
            launchCacheTime
        )
        return launchCacheTime
    }

    /**
     * Returns the stored launch duration for miniAppId, or 0 when none is stored or the value is
     * not a Long.
     */
    fun getLaunchCacheTime(miniAppId: String?): Long {
        var launchCacheTime: Long = 0
        val time = dataMap[miniAppId + "mini_app_launch_cache_time"]
        if (time is Long) {
            launchCacheTime = time
        }

        return launchCacheTime
    }


    // 包下载时间
    fun getPackageDownloadTime(miniAppId: String?): Long {
        var endTime: Long = 0
        val packageDownloadEndTime =
            dataMap[miniAppId + "_mini_app_package_download_end_time"]
        if (packageDownloadEndTime is Long) {
            endTime = packageDownloadEndTime
        }

        var startTime: Long = 0
        val packageDownloadStartTime =
            dataMap[miniAppId + "_mini_app_package_download_start_time"]
        if (packageDownloadStartTime is Long) {
            startTime = packageDownloadStartTime
        }
        // End 5000 and start 2000 give 3000. With no start stored, the raw end timestamp is
        // returned, and nothing is cached.
        return endTime - startTime
    }

    // 启动准备阶段时间
    fun getPrepareTime(count: Int, miniAppId: String?): Long {
        // Follows the same cache-then-compute pattern as getLaunchTime, with its own cache key.
        if (getPrepareCacheTime(miniAppId) > 0) {
            return getPrepareCacheTime(miniAppId)
        }
        var endTime: Long = 0

        // The end of this span is the prepare start time, so the result measures from launch start
        // to the beginning of preparation.
        val prepareStartTime =
            dataMap[miniAppId + "_mini_app_prepare_start_time"]
        if (prepareStartTime is Long) {
            endTime = prepareStartTime
        }
        var startTime: Long = 0
        if (count == -1) {
            val launchStartTime = dataMap["mini_app_launch_start_time_0"] as Long?
            if (launchStartTime != null) {
                startTime = launchStartTime
            }
        } else {
            val launchStartTime = dataMap["mini_app_launch_start_time_$count"] as Long?
            if (launchStartTime != null) {
                startTime = launchStartTime
            }
        }

        GZLLog.logDebug(
            TAG,
            "getMiniAppPrepareTime: miniAppId : $miniAppId end : $endTime  start : $startTime count : $count"
        )
        if (startTime == 0L) return 0

        val launchTime = endTime - startTime
        // Cached under miniAppId + "_mini_app_prepare_cache_time", with the underscore, the same
        // key getPrepareCacheTime reads.
        dataMap.put(
            miniAppId + "_mini_app_prepare_cache_time",
            launchTime
        )
        return launchTime
    }

    fun getPrepareCacheTime(miniAppId: String?): Long {
        var prepareStartTime: Long = 0
        val launchCacheTime = dataMap[miniAppId + "_mini_app_prepare_cache_time"]
        if (launchCacheTime is Long) {
            prepareStartTime = launchCacheTime
        }

        return prepareStartTime
    }

    /**
     * key is the caller's full prefix. For miniAppId "a" and pagePath "/p", updatePerformanceData
     * passes "a/p", so the map key is "a/p_mini_app_renderer_time".
     */
    fun getRendererTime(key: String?): Long {
        var renderTime: Long = 0
        val rendererTime = dataMap[key + "_mini_app_renderer_time"]
        if (rendererTime is Long) {
            renderTime = rendererTime
        }
        return renderTime
    }

    /**
     * Every lookup uses count - 1, so count 1 reads start slot 0. Count 0 passes -1, which also
     * maps to slot 0.
     */
    fun updatePerformanceData(context: Context, count: Int, miniAppId: String?, pagePath: String) {
        GZLLog.logDebug(
            TAG,
            "updateMiniAppPerformanceData: miniAppId : $miniAppId" + " pagePath : $pagePath  count : $count"
        )
        val extraInfo = HashMap<String, Any?>()
        extraInfo["WEB_START_PAGE_TIME"] = getLaunchStartTime(count - 1)
        extraInfo["WEB_ENV_ID"] = miniAppId

        // Each line is a localized label, a full-width colon, and either the duration or "--" when
        // the duration is zero or negative. Each getter runs again for the printed value, so the
        // cache written by the first call can serve the second.
        val pageInfo = StringBuffer()
            .append(context.getString(R.string.miniapp_performance_launch_duration) + "：")
            .append(if (getLaunchTime(count - 1, miniAppId) <= 0) "--" else getLaunchTime(count - 1, miniAppId))
            .append("ms\n")
            .append(context.getString(R.string.miniapp_performance_download_duration) + "：")
            .append(if (getPackageDownloadTime(miniAppId) <= 0) "--" else getPackageDownloadTime(miniAppId))
            .append("ms\n")
            .append(context.getString(R.string.miniapp_performance_preparatory_phase_duration) + "：")
            .append(if (getPrepareTime(count - 1, miniAppId) <= 0) "--" else getPrepareTime(count - 1, miniAppId))
            .append("ms\n")
            .append(context.getString(R.string.miniapp_performance_page_rendering) + "：")
            .append(
                when {
                    // A renderer time above 60 000 ms is replaced by launch time minus prepare
                    // time. That difference is shown only when both are positive and launch
                    // exceeds prepare, e.g. 900 and 300 print 600.
                    getRendererTime((miniAppId + pagePath)) > 60 * 1000 -> {
                        if (getLaunchTime(count - 1, miniAppId) <= 0 || getPrepareTime(count - 1, miniAppId) <= 0
                            || getLaunchTime(count - 1, miniAppId) <= getPrepareTime(count - 1, miniAppId)
                        ) "--" else getLaunchTime(count - 1, miniAppId) - getPrepareTime(
                            count - 1,
                            miniAppId
                        )
                    }

                    else -> {
                        // Renderer time is printed as stored, including 0 when no value exists.
                        getRendererTime((miniAppId + pagePath))
                    }
                }
            )
            .append("ms\n")
            .toString()
        PerformanceWindowManager.sendUpdate(
            context,
            pageInfo, extraInfo
        )

    }

    companion object {
        /**
         * instance is a public var, but sharedInstance keeps the object created when the companion
         * was initialized.
         */
        var instance: MiniAppPerformanceDataUtil? = null
        /**
         * Calling instance() during companion initialization means the first use of the companion
         * creates the shared object and its map.
         */
        val sharedInstance = instance()!!

        private const val TAG = "MiniAppPerformanceDataUtil"

        @JvmStatic
        fun instance(): MiniAppPerformanceDataUtil? {
            // The outer check skips the lock once the object exists. The inner check stops a
            // waiting thread from replacing an object another thread just made, and dataMap is set
            // before the lock is released.
            if (instance == null) {
                synchronized(MiniAppPerformanceDataUtil::class.java) {
                    if (instance == null) {
                        instance = MiniAppPerformanceDataUtil()
                        instance?.dataMap = LinkedHashMap()
                    }
                }
            }
            return instance
        }

    }

}
