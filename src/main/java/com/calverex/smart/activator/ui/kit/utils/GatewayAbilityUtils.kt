/*
 * Looks up which device categories each gateway can accept, keeps the answers in a memory cache
 * that expires after 24 hours, and turns them into display text. fetchGatewayAbilityAsync filters
 * the input and passes the uuids to a single background thread. On that thread runAbilityLookup
 * takes fresh cached entries, asks the device operator for the rest, stores the replies with a
 * timestamp and posts the combined list to the main thread. The synchronous readers
 * getAbilityTextByUuId and isNoneSupportAbility only read the cache, so they see only gateways
 * fetched in the last 24 hours. The two maps share keys, and entries are added and removed in
 * pairs.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.GatewayAvailableCategoryBean
import com.calverex.smart.widget.toast.ThingToastManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * 网关能力工具类
 */
object GatewayAbilityUtils {

    /**
     * A single worker thread runs the lookups off the main thread, one at a time, in the order
     * they were submitted.
     */
    private val executorService = Executors.newSingleThreadExecutor()

    /**
     * Results reach callers through this handler, so onSuccess and onError run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Keyed by gateway uuid. Reads should go through getFromMemoryCache, which drops stale entries
     * as it reads them.
     */
    private val memoryCache = ConcurrentHashMap<String, GatewayAvailableCategoryBean>()
    /**
     * Holds the write time in milliseconds for each memoryCache key. A missing timestamp is read
     * as 0, which makes the cached bean count as expired.
     */
    private val cacheTimestampMap = ConcurrentHashMap<String, Long>()
    const val GATEWAY_ABILITY_SUPPORT_NONE = "SUPPORT_NONE"
    const val GATEWAY_ABILITY_SUPPORT_FIXED = "SUPPORT_FIXED"
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private const val CACHE_EXPIRE_TIME = 86400000L // 24小时

    fun fetchGatewayAbilityAsync(
        beanList: List<DeviceGatewayBean?>?,
        callback: IThingResultCallback<List<GatewayAvailableCategoryBean>>?
    ) {
        logi(
            "fetchGatewayAbilityAsync called with beanList size: ${beanList?.size}",
            "GatewayAbilityUtils"
        )
        // A null or empty list gives an empty success. When the callback itself is null, the
        // posted call does nothing.
        if (beanList.isNullOrEmpty() || callback == null) {
            mainHandler.post {
                notifyEmptySuccessIfNotNull(callback)
            }
            return
        }
        // Null beans and beans whose uuId is null are dropped, so [a, null, bean with null uuId]
        // becomes ["a"]. Empty strings pass here and are skipped later in runAbilityLookup.
        val uuidList = beanList.mapNotNull { bean -> bean?.uuId }.toMutableList()
        if (uuidList.isEmpty()) {
            mainHandler.post {
                notifyEmptySuccess(callback)
            }
            return
        }
        executorService.execute {
            runAbilityLookup(callback, uuidList)
        }
    }

    /**
     * Unlike notifyEmptySuccess, this accepts a null callback and then does nothing.
     */
    private fun notifyEmptySuccessIfNotNull(callback: IThingResultCallback<List<GatewayAvailableCategoryBean>>?) {
        callback?.onSuccess(ArrayList())
    }

    /**
     * 通知错误
     */
    private fun notifyError(
        callback: IThingResultCallback<List<GatewayAvailableCategoryBean>>,
        e: Exception
    ) {
        // The error code is always the literal "EXCEPTION", and a null message becomes "Unknown
        // error".
        callback.onError("EXCEPTION", e.message ?: "Unknown error")
    }

    /**
     * 执行能力查找
     */
    private fun runAbilityLookup(
        callback: IThingResultCallback<List<GatewayAvailableCategoryBean>>,
        uuidList: MutableList<String>
    ) {
        try {
            val finalResults = ArrayList<GatewayAvailableCategoryBean>()
            val needRequestUuids = arrayListOf<String>()

            // Cached hits go into finalResults in uuid order, and misses are collected for one
            // batched request. Network results are appended after the cached ones.
            uuidList.forEach { uuid ->
                if (TextUtils.isEmpty(uuid)) {
                    // Empty uuids are neither looked up nor requested, so they have no entry in
                    // the result.
                    return@forEach
                }
                val cachedBean = getFromMemoryCache(uuid)
                if (cachedBean != null) {
                    finalResults.add(cachedBean)
                } else {
                    needRequestUuids.add(uuid)
                }
            }
            logd("cachedResults: $finalResults", "GatewayAbilityUtils")
            // When every uuid was a fresh cache hit, the network is not called.
            if (needRequestUuids.isEmpty()) {
                mainHandler.post {
                    notifySuccess(callback, finalResults)
                }
                return
            }
            logi("Requesting from network for UUIDs: $needRequestUuids", "GatewayAbilityUtils")
            requestFromNetwork(needRequestUuids) { networkResults ->
                networkResults.forEach { bean ->
                    if (bean?.uuid != null) {
                        // Beans with a null uuid are still returned to the caller but are not
                        // cached.
                        memoryCache[bean.uuid!!] = bean
                        // The receipt time starts the 24-hour validity window for this uuid.
                        cacheTimestampMap[bean.uuid!!] = System.currentTimeMillis()
                        logd(
                            "Final results after network request" + " uuid: ${bean.uuid}" +
                                    ",Category: ${bean.availableCategoryEnum}" + ", CategoryInfos: ${bean.firstCategoryInfos}",
                            "GatewayAbilityUtils"
                        )
                    }
                }
                // A network error arrives here as an empty list, so the caller gets a success
                // holding only the cached entries, not an error.
                finalResults.addAll(networkResults)
                mainHandler.post {
                    notifySuccess(callback, finalResults)
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown while scanning the cache or issuing the request are reported
            // through onError on the main thread.
            mainHandler.post {
                notifyError(callback, e)
            }
        }
    }

    /**
     * 通知成功
     */
    private fun notifySuccess(
        callback: IThingResultCallback<List<GatewayAvailableCategoryBean>>,
        results: List<GatewayAvailableCategoryBean>
    ) {
        callback.onSuccess(results)
    }

    /**
     * 通知成功并返回空列表
     */
    private fun notifyEmptySuccess(callback: IThingResultCallback<List<GatewayAvailableCategoryBean>>) {
        callback.onSuccess(ArrayList())
    }

    /**
     * 从内存缓存获取数据
     */
    private fun getFromMemoryCache(uuid: String): GatewayAvailableCategoryBean? {
        val gatewayBean = memoryCache[uuid]
        if (gatewayBean != null) {
            // Example: an entry stored 23 h ago is returned; one stored 25 h ago is removed here
            // and null is returned, so the next fetch requests it again.
            val timestamp = cacheTimestampMap[uuid] ?: 0
            if (System.currentTimeMillis() - timestamp < CACHE_EXPIRE_TIME) {
                return gatewayBean
            } else {
                // 缓存过期，移除
                memoryCache.remove(uuid)
                cacheTimestampMap.remove(uuid)
            }
        }
        return null
    }

    /**
     * 从网络请求数据
     */
    private fun requestFromNetwork(
        uuidList: List<String>,
        callback: (List<GatewayAvailableCategoryBean>) -> Unit
    ) {
        // The request receives its own mutable copy of the uuid list.
        ThingOSDevice.getDeviceOperator().getGatewayAvailableCategory(
            uuidList.toMutableList(),
            object : IThingResultCallback<List<GatewayAvailableCategoryBean>> {
                // The error code and message are discarded, and the failure is treated as "no
                // results".
                override fun onError(code: String?, error: String?) {
                    callback(ArrayList())
                }

                override fun onSuccess(result: List<GatewayAvailableCategoryBean>?) {
                    callback(result ?: ArrayList())
                }
            })
    }

    /**
     * 检查网关是否支持特定能力
     */
    fun checkAbilitySupport(
        bean: DeviceGatewayBean,
        abilityCode: String?
    ): Boolean {
        // A null ability code means there is no restriction. Otherwise the check matches on
        // categoryCode, and an empty categoryInfos list gives false.
        if (abilityCode == null) return true
        return bean.categoryInfos.any { it.categoryCode == abilityCode }
    }

    /**
     * 显示提示框
     */
    fun showAbilityUnsupportedToast(context: Context) {
        ThingToastManager.newBuilder(context)
            .content(context.getString(R.string.act_gateway_limit_support_none_tip))
            .show()
    }

    /**
     * 获取网关能力显示文本
     */
    fun getGatewayAbilityDisplay(bean: DeviceGatewayBean): String {
        // With SUPPORT_FIXED, the names ["Light", null, "Plug"] become "Light,Plug", are placed
        // into the category string and wrapped in parentheses. SUPPORT_NONE gives " | " followed
        // by the unsupported text. Any other value gives "".
        return when (bean.abilityCategory) {
            GATEWAY_ABILITY_SUPPORT_FIXED -> {
                val categories = bean.categoryInfos.mapNotNull { it.name }.joinToString(",")
                "(" + getString(
                    R.string.act_gateway_limit_category, categories
                ) + ")"
            }

            GATEWAY_ABILITY_SUPPORT_NONE -> {
                " | " + getString(R.string.act_gateway_limit_support_none)
            }

            else -> ""
        }
    }

    /**
     * 通过UUID获取能力显示文本
     */
    fun getAbilityTextByUuId(uuid: String?): String {
        // No fetch is triggered here, so this returns "" until fetchGatewayAbilityAsync has cached
        // this uuid within the last 24 hours.
        if (uuid == null) return ""

        val gatewayBean = getFromMemoryCache(uuid)

        return if (gatewayBean != null) {
            getDisplayTextFromAvailableCategory(gatewayBean)
        } else {
            ""
        }
    }

    /**
     * 检查是否为不支持任何能力
     */
    fun isNoneSupportAbility(uuid: String?): Boolean {
        if (uuid == null) return false

        val gatewayBean = getFromMemoryCache(uuid)
        // An uncached or expired uuid compares null against the constant, which gives false.
        return gatewayBean?.availableCategoryEnum == GATEWAY_ABILITY_SUPPORT_NONE
    }

    /**
     * 从可用分类对象获取显示文本
     */
    private fun getDisplayTextFromAvailableCategory(gatewayBean: GatewayAvailableCategoryBean): String {
        // Uses the same formatting as getGatewayAbilityDisplay, but reads the fetched bean's
        // availableCategoryEnum and firstCategoryInfos.
        return when (gatewayBean.availableCategoryEnum) {
            GATEWAY_ABILITY_SUPPORT_FIXED -> {
                val categories =
                    gatewayBean.firstCategoryInfos.mapNotNull { it.name }.joinToString(",")
                "(" + getString(
                    R.string.act_gateway_limit_category, categories
                ) + ")"
            }

            GATEWAY_ABILITY_SUPPORT_NONE -> {
                " | " + getString(R.string.act_gateway_limit_support_none)
            }

            else -> ""
        }
    }

    /**
     * 清除指定UUID的缓存
     */
    fun clearCache(uuid: String) {
        // Empty uuids are ignored, matching how runAbilityLookup never caches them.
        if (TextUtils.isEmpty(uuid)) {
            return
        }
        // Both maps are cleared together, so no timestamp is left without its bean.
        memoryCache.remove(uuid)
        cacheTimestampMap.remove(uuid)
    }

    /**
     * 清除所有缓存
     */
    fun clearAllCache() {
        // After this, the next fetch goes to the network for every uuid.
        memoryCache.clear()
        cacheTimestampMap.clear()
    }
}
