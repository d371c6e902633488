/*
 * Keeps per-app platform configs in an MMKV store and turns them into theme output.
 * getAndUpdatePlatformConfig reads the cached entry, sends an asynchronous personalization config
 * request, and hands the response to saveConfig, which either replaces the stored JSON or
 * deep-merges it into the cached copy. getPlatformConfigString reads the stored string back.
 * getPlatformConfigValue and getPlatformConfigMap combine that string with the app's theme map
 * through AppThemeReplaceUtil, and the value variant also appends the framework JS.
 */
package com.zenlanex.smart.gzlminiapp.core.platformconfig

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.bean.PanelParamBean
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.OnPlatformConfigGetListener
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService")
internal class PlatformConfigServiceImpl : AbsPlatformConfigService(), Loggable by Tag("PlatformConfigService") {

    companion object {
        /**
         * A non-empty channelId takes the place of miniAppId in the key. For example, ("a", null,
         * "p") gives "a_p", ("a", "c", "p") gives "c_p", and a null productId gives "a_null"
         * because the template prints null.
         */
        private fun buildCacheKey(
            miniAppId: String?,
            channelId: String?,
            productId: String?,
        ): String {
            return "${if (channelId.isNullOrEmpty()) miniAppId else channelId}_$productId"
        }

        /**
         * Replaces the stored config when there is no original, when the response parses to null
         * or to an empty object, or when overrideLastConfig is set with a non-empty productId.
         * Otherwise it merges the response into the original. An empty response object therefore
         * overwrites the stored config.
         */
        private fun saveConfig(
            ins: PlatformConfigServiceImpl,
            miniAppId: String?,
            channelId: String?,
            productId: String?,
            overrideLastConfig: Boolean,
            json: String,
            originalConfig: String?,
        ) {
            val mmkv = ins.mmkvManager
            val key = buildCacheKey(miniAppId, channelId, productId)
            val parsedJson = JSON.parseObject(json)
            var config = json
            if (originalConfig == null || parsedJson == null ||
                parsedJson.isEmpty() || (overrideLastConfig && !TextUtils.isEmpty(productId))
            ) {
                // Only a full replace refreshes the timestamp that the personalized request checks
                // against its 48-hour limit. A merge leaves the old timestamp in place.
                mmkv.set("${key}_ts", System.currentTimeMillis())
                if (ins.isEnabled(LogType.D)) {
                    ins.logD("Save new config: $json")
                }
            } else {
                if (ins.isEnabled(LogType.D)) {
                    ins.logD("Start merging config: original=$originalConfig, delta=$json")
                }
                // The delta is applied onto the parsed original, so keys that exist only in the
                // original survive, and the merged JSON is what gets stored.
                config = updateJsonRecursive(
                    JSON.parseObject(originalConfig),
                    parsedJson
                )
                    .toJSONString()
                if (ins.isEnabled(LogType.D)) {
                    ins.logD("Finish merging config: result=$config")
                }
            }
            // Both branches store the result under the same key, which getPlatformConfigString
            // reads later.
            mmkv.set(key, config)
        }

        /**
         * Mutates target in place and returns it. A null target returns addedJson itself. When
         * both sides hold an object under a key, the merge recurses into target's child. Any other
         * value, including arrays and nulls, is overwritten. Example: {"a":{"x":1,"y":2},"b":[1]}
         * merged with {"a":{"y":3},"b":[2]} gives {"a":{"x":1,"y":3},"b":[2]}.
         */
        fun updateJsonRecursive(
            target: JSONObject?,
            addedJson: JSONObject,
        ): JSONObject {
            if (target == null) {
                return addedJson
            }
            for (key in addedJson.keys) {
                if (target.containsKey(key)) {
                    if (target[key] is JSONObject && addedJson[key] is JSONObject) {
                        val targetChild = target.getJSONObject(key)
                        val sourceChild = addedJson.getJSONObject(key)
                        updateJsonRecursive(targetChild, sourceChild)
                    } else {
                        target[key] = addedJson[key]
                    }
                } else {
                    target[key] = addedJson[key]
                }
            }
            return target
        }
    }

    /**
     * Produces a theme script followed by the framework JS named by jsName. With no cached config,
     * or one that parses to null or an empty object, it uses the app's default CSS. Otherwise it
     * replaces dark colors in the app's config map from the cached JSON and renders that map as
     * CSS root rules.
     */
    override fun getPlatformConfigValue(
        jsName: String,
        miniAppId: String?,
        channelId: String?,
        productId: String?,
    ): String {
        val sb = StringBuilder()
        val config = getPlatformConfigString(miniAppId, channelId, productId)
        val configMap: Map<String, Any?>?
        val configCSS: String
        // getPlatformConfigString returns "" for a missing entry or a null miniAppId, so this test
        // covers both cases.
        if ("" == config) {
            if (isEnabled(LogType.D)) {
                logD("getMergeConfigAppThemeCSS config cache is empty,return APP theme")
            }
            configCSS = AppThemeUtil.getConfigCssStringForApp(miniAppId)
        } else {
            configMap = AppThemeUtil.getConfigMapForApp(miniAppId)
            if (isEnabled(LogType.D)) {
                logD("getMergeConfigAppThemeCSS config cache is $config replaceThemeColors ...")
            }
            val configJson = JSON.parseObject(config)
            if (configJson != null && !configJson.isEmpty()) {
                AppThemeReplaceUtil.replaceDarkColors(
                    configMap, configJson,
                    AppThemeUtil.getThemeAdapterForApp(miniAppId)
                )
                configCSS = AppThemeUtil.toCssRootString(configMap)
            } else {
                configCSS = AppThemeUtil.getConfigCssStringForApp(miniAppId)
            }
        }
        // 这里需要检验一下小程序是否存在
        val app = GZLMiniAppManager.getInstance().findMiniAppById(miniAppId) ?: return ""
        sb.append(GZLJSCache.buildThemeScript(configCSS)).append("\n")
        // Every run of CR, LF or tab characters is removed and one newline is appended. For
        // example, "a\n\tb\n" becomes "ab\n".
        val appThemeCss = sb.toString().replace("[\\r\\n\\t]+".toRegex(), "") + "\n"

        // 然后拼接框架中的 JS 文件
        val frameworkInfo = app.frameworkInfo
        // The JS source is looked up through the app's frameworkInfo, and a newline is appended so
        // the result ends in a line break.
        val panelJs = GZLFrameworkManager.getJsSource(frameworkInfo, jsName) + "\n"

        return appThemeCss + panelJs
    }


    /**
     * Uses the same merge as getPlatformConfigValue but returns the theme map instead of CSS. The
     * map object passed to replaceDarkColors is the one returned, and it is cast on the assumption
     * that its values are strings.
     */
    override fun getPlatformConfigMap(
        miniAppId: String?,
        channelId: String?,
        productId: String?,
    ): Map<String, String?>? {
        val config = getPlatformConfigString(miniAppId, channelId, productId)
        if ("" == config) {
            if (isEnabled(LogType.D)) {
                logD("getMergeConfigAppThemeMap config cache is empty,return APP theme")
            }
            @Suppress("UNCHECKED_CAST")
            return AppThemeUtil.getConfigMapForApp(miniAppId) as Map<String, String?>?
        }
        val result: Map<String, Any?>? = AppThemeUtil.getConfigMapForApp(miniAppId)
        if (isEnabled(LogType.D)) {
            logD("getMergeConfigAppThemeMap config cache is $config replaceThemeColors ...")
        }
        val configJson = JSON.parseObject(config)
        if (configJson != null && !configJson.isEmpty()) {
            AppThemeReplaceUtil.replaceDarkColors(
                result,
                configJson,
                AppThemeUtil.getThemeAdapterForApp(miniAppId)
            )
        }
        @Suppress("UNCHECKED_CAST")
        return result as Map<String, String?>?
    }

    /**
     * Returns "" when miniAppId is null or nothing is stored under the key built from all three
     * ids.
     */
    override fun getPlatformConfigString(
        miniAppId: String?,
        channelId: String?,
        productId: String?,
    ): String {
        if (miniAppId != null) {
            val key = buildCacheKey(miniAppId, channelId, productId)
            if (key != null) {
                return mmkvManager.getString(key, "") ?: ""
            }
        }
        return ""
    }

    /**
     * Returns true for a null or empty miniAppId without sending a request or calling the
     * listener. Otherwise it returns whether a non-empty cached entry existed. The request
     * completes later, and the listener receives that same flag.
     */
    fun getAndUpdatePlatformConfig(
        miniAppId: String?,
        channelId: String?,
        overrideLastConfig: Boolean,
        personalized: Boolean,
        productId: String?,
        listener: OnPlatformConfigGetListener,
    ): Boolean {
        if (miniAppId.isNullOrEmpty()) {
            if (isEnabled(LogType.W)) {
                logW("getAndUpdatePlatformConfig: miniAppId is null or empty")
            }
            return true
        }
        val cacheKey = buildCacheKey(miniAppId, channelId, productId)
        val mmkv = mmkvManager
        // An empty string stands for no cached entry, both here and in isCached.
        val cached: String? = mmkv.getString(cacheKey, "")
        var isCached = true
        if ("" == cached) {
            isCached = false
        } else {
            if (isEnabled(LogType.D)) {
                logD("Get cached config: miniAppId=$miniAppId, cache=$cached")
            }
        }

        // 调接口
        if (personalized) {
            // 根据时间戳判断是否需要更新
            val invalidCache = System.currentTimeMillis() - mmkv.getLong("${cacheKey}_ts", 0L) > 48L * 60 * 60 * 1000
            val param = PanelParamBean()
            param.options = "uiContent,cloudDp,powerCode,privateCloudDp"
            param.productId = productId

            // Section timestamps are sent only with a fresh, non-empty cache. For example,
            // powerCode {"timestamp":123} sends 123, while a section without a timestamp key, or a
            // missing section, sends 0.
            if (!cached.isNullOrEmpty() && !invalidCache) {
                val json = JSON.parseObject(cached)
                if (json != null && !json.isEmpty()) {
                    param.productPanelPowerTimestamp = json.getJSONObject("powerCode")?.let {
                        if (it.containsKey("timestamp")) it.getLongValue("timestamp") else 0L
                    } ?: 0L
                    param.productConfigTimestamp = json.getJSONObject("uiContent")?.let {
                        if (it.containsKey("timestamp")) it.getLongValue("timestamp") else 0L
                    } ?: 0L
                }
            }
            if (isEnabled(LogType.D)) {
                logD(
                    "Request panel config: miniAppId=$miniAppId, productId=${param.productId}, productConfigTimestamp=${param.productConfigTimestamp}, " +
                        "productPanelPowerTimestamp=${param.productPanelPowerTimestamp}"
                )
            }
            val requestParam = HashMap<String, String>()
            requestParam["miniProgramId"] = miniAppId
            requestParam["param"] = JSON.toJSONString(param)
            GZLWrapper.asyncRequest(
                "m.iot.miniprogram.personalization.config",
                "1.0",
                requestParam,
                String::class.java,
                object : OnResponseListener<String> {
                    override fun onSuccess(
                        businessResponseWrapper: BusinessResponseWrapper?,
                        response: String?,
                        message: String?,
                    ) {
                        if (isEnabled(LogType.D)) {
                            logD("Request success: $response")
                        }
                        if (response != null) {
                            // The personalized path never forces a full replace. A stale cache is
                            // passed as a null original, so the response replaces the stored
                            // config and refreshes _ts. A fresh cache is merged with the response.
                            // An empty cached string takes the merge path, so _ts is not written.
                            saveConfig(
                                this@PlatformConfigServiceImpl,
                                miniAppId, channelId, productId, false, response,
                                if (!invalidCache) cached else null
                            )
                            // isCached reflects the cache state when the request started, not
                            // after this save.
                            listener.onSuccess(isCached)
                        } else {
                            // A success callback with a null response is reported to the listener
                            // as an error, and nothing is stored.
                            listener.onError(isCached)
                        }
                    }

                    override fun onFailure(
                        businessResponseWrapper: BusinessResponseWrapper?,
                        response: String?,
                        message: String?,
                    ) {
                        if (isEnabled(LogType.E)) {
                            logE("Request failed: ${businessResponseWrapper?.errorCode}, ${businessResponseWrapper?.errorMsg}")
                        }
                        // On failure the cached config and its timestamp stay unchanged.
                        listener?.onError(isCached)
                    }
                }
            )
        } else {
            if (isEnabled(LogType.D)) {
                logD("Request panel config: miniAppId=$miniAppId, channelId=$channelId")
            }
            val requestParam = HashMap<String, String>()
            val requestParamJson = HashMap<String, String?>()
            // channelId is sent as configKey even when it is null.
            requestParamJson["configKey"] = channelId
            requestParam["miniProgramId"] = miniAppId
            requestParam["param"] = JSON.toJSONString(requestParamJson)
            GZLWrapper.asyncRequest(
                "m.iot.miniprogram.personalization.config",
                "1.0",
                requestParam,
                String::class.java,
                object : OnResponseListener<String> {
                    override fun onSuccess(
                        businessResponseWrapper: BusinessResponseWrapper?,
                        response: String?,
                        message: String?,
                    ) {
                        if (isEnabled(LogType.D)) {
                            logD("Request success: $response")
                        }
                        if (response != null) {
                            // The non-personalized path merges with the cache regardless of its
                            // age. It replaces only in the cases saveConfig checks, such as
                            // overrideLastConfig with a non-empty productId. An empty cached
                            // string is not null, so it takes the merge branch and leaves _ts
                            // unwritten.
                            saveConfig(
                                this@PlatformConfigServiceImpl,
                                miniAppId, channelId, productId, overrideLastConfig, response,
                                cached
                            )
                            listener.onSuccess(isCached)
                        } else {
                            listener.onError(isCached)
                        }
                    }

                    override fun onFailure(
                        businessResponseWrapper: BusinessResponseWrapper?,
                        response: String?,
                        message: String?,
                    ) {
                        if (isEnabled(LogType.E)) {
                            logE("Request failed: ${businessResponseWrapper?.errorCode}, ${businessResponseWrapper?.errorMsg}")
                        }
                        listener?.onError(isCached)
                    }
                }
            )
        }
        // Returns right after the request is sent, before any response or save.
        return isCached
    }

    private val platformConfigBusiness by lazy { PlatformConfigBusiness() }

    /**
     * The MMKV store is created when the service is constructed, and every cache key and _ts
     * timestamp lives in it.
     */
    private val mmkvManager: IMMKVManagerWrapper =
        GZLWrapper.newMMKVManager(GZLWrapper.getApplication(), "miniapp_platform_config_mmkv")
}
