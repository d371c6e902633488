/*
 * Limits kit API calls per mini program, using a whitelist that `KitWhiteListResponseListener`
 * stores in MMKV under `miniapp_kit_white_list`. `intercept` gets the list through
 * `loadCachedWhiteList`, which returns the in-memory companion cache or else parses the MMKV
 * string and caches it. If the call's module and method appear in the list, it is allowed only
 * when its `miniAppId` is among that entry's ids. Otherwise the callback gets
 * `MINIAPP_API_NO_PERMISSION` and the chain stops with `CONSUMED`. Unlisted methods, and every
 * call when no list exists, continue with `NEXT`.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.ApiWhiteList
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

/**
 * GZL白名单拦截器
 *
 * 功能：
 * - 根据 miniprogramId 和 moduleName.methodName 匹配接口
 * - 拦截不在白名单 miniprogramIds 中的小程序对接口的调用
 */
class GZLKitWhiteInterceptor: BaseInterceptor() {

    /**
     * 拦截调用逻辑
     *
     * @param info 拦截信息，包含 moduleName、methodName、miniprogramId 等
     * @param callback 结果回调，用于返回错误
     * @return DealAction.NEXT 继续执行，DealAction.CONSUMED 中断执行并直接返回
     */
    override fun intercept(info: InterceptorInfo, callback: IGZLResultCallback2<Any?>?): DealAction {
        val moduleName = info.module
        // Null here means nothing is in memory or MMKV, or the stored JSON failed to parse; in
        // each case the call is let through below.
        val bean = loadCachedWhiteList()
        val whiteList = bean?.kitWhitelistInfoList
        if (whiteList.isNullOrEmpty()) {
            return DealAction.NEXT
        }

        val whiteItem = whiteList.find {
            GZLLog.logDebug(
                "GZLKitWhiteInterceptor",
                "filter: ${it.moduleName}-${it.methodName} --> $moduleName-${info.method}"
            )
            // Both names must match exactly, and the first matching entry wins; each entry
            // compared before the match is logged.
            it.methodName == info.method && it.moduleName == moduleName
        }

        if (whiteItem != null) {
            GZLLog.logDebug("GZLKitWhiteInterceptor", "find whiteItem: ${whiteItem.methodName}")
            // Example: for an entry with ids [a, b], `miniAppId` a returns `NEXT`, while c returns
            // `CONSUMED`; c's error is reported only if a callback was given.
            if (whiteItem.miniprogramIds.contains(info.miniAppId)) {
                GZLLog.logDebug("GZLKitWhiteInterceptor", "next: ${info.miniAppId}")
                return DealAction.NEXT
            }
            GZLLog.logError(
                "GZLKitWhiteInterceptor",
                "consumed: ${info.miniAppId}: ${whiteItem.methodName}",
                null
            )
            callback?.let {
                reportError(it, TUNIPluginError.MINIAPP_API_NO_PERMISSION)
            }
            return DealAction.CONSUMED
        }

        return DealAction.NEXT
    }

    companion object {

        @JvmField
        var cachedWhiteList: MiniWhiteListInfoBean? = null

        /**
         * 白名单映射缓存，key 为 moduleName.methodName
         */
        @JvmField
        var whiteListMap: Map<String, ApiWhiteList>? = null

        fun loadCachedWhiteList(): MiniWhiteListInfoBean? {
            // Once set, the cached bean is returned for the rest of the process unless
            // `KitWhiteListResponseListener` replaces it.
            cachedWhiteList?.let { return it }
            val raw = GZLMMKVManager.getString2("miniapp_kit_white_list")
            if (raw.isNullOrEmpty()) return null
            val bean = try {
                val bean = JSON.parseObject(raw, MiniWhiteListInfoBean::class.java)
                cachedWhiteList = bean
                GZLLog.logDebug("GZLKitWhiteInterceptor", "get mmkv cache: $bean" )
                bean
            } catch (e: JSONException) { null } ?: return null
            return bean
        }

        /**
         * 构建白名单 Map
         * 将 kitWhitelistInfoList 转成 "moduleName.methodName" -> ApiWhiteList 的映射
         *
         * @param bean MiniWhiteListInfoBean 白名单数据
         * @return Map<key, ApiWhiteList> 方便快速查找
         */
        fun buildWhiteListMap(bean: com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean): Map<String, ApiWhiteList> {
            // Entries lacking a module or method name are dropped, and null id lists become an
            // empty set. For duplicate keys, `associate` keeps the last entry. For example, module
            // device with method getInfo is keyed as device.getInfo.
            return bean.kitWhitelistInfoList
                ?.filter { it.moduleName != null && it.methodName != null }
                ?.associate {
                    val key = "${it.moduleName}.${it.methodName}"
                    key to ApiWhiteList(
                        moduleName = it.moduleName,
                        methodName = it.methodName,
                        miniprogramIds = it.miniprogramIds?.toSet() ?: emptySet()
                    )
                } ?: emptyMap()
        }
    }

}
