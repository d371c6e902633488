/*
 * Resolves a language pack for each function mini program attached to the current mini app and
 * injects it into that app's JS environment. downloadSync walks functionAppMap. It reads a cached
 * pack from disk when a usable local version exists, and otherwise starts an IO coroutine that
 * asks GZLMiniAppI18n for the pack. Both routes end in updateLangData, which stores the data on
 * the function app and hands it to injectI18n. Both also end in postI18nResult, which broadcasts a
 * result per function on the live bus. Only awaited network fetches can change the value
 * downloadSync returns.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckExtraUtils
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.functional.EventDefineOfGZLInnerFunctionalEvent
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLFunctionTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.io.File

/**
 * Loads and injects language packs for every function mini program in checkBuilder.miniApp's
 * functionAppMap. needDownload is always false here.
 */
class GZLFunctionI18nManager(override var checkBuilder: BaseEntranceCheck.CheckBuilder) :
    IGZLi18nManager {
    /**
     * Computed once per manager from the app context, so every version lookup and file path in
     * this instance uses the same language.
     */
    private val langType by lazy {
        GZLWrapper.getLang(GZLMiniAppUtil.getAppContext())
    }

    /**
     * 更新功能小程序语言包
     */
    fun updateLangData(functionId: String, langData: String) {
        // Does nothing when the mini app, its map or the id is absent; langData is stored before
        // injection, so it stays set even if injection throws.
        checkBuilder.miniApp?.functionAppMap?.get(functionId)?.let { functionApp ->
            functionApp.langData = langData
            try {
                // The function app's appId, not functionId, becomes the JS property name the pack
                // is attached under.
                injectI18n(checkBuilder.miniApp!!, functionApp.appId, langData)
            } catch (e: Exception) {
                // An injection failure is only printed and the caller carries on.
                e.printStackTrace()
            }
        }
    }

    /**
     * 功能小程序语言包校验
     */
    override suspend fun downloadSync(): GZLCheckResult<String> {
        // Starts as success; an empty or missing map returns it unchanged, and after that only an
        // awaited network result can replace it.
        var result: GZLCheckResult<String> = GZLCheckResult(true)
        if (checkBuilder.miniApp?.functionAppMap.isNullOrEmpty()) {
            return result
        }
        checkBuilder.miniApp?.functionAppMap?.let { functionAppMap ->
            for ((functionId, miniFunctionApp) in functionAppMap) {
                val appId = miniFunctionApp.appId
                // Entries without an appId are skipped entirely, so no result is posted for them.
                if (appId.isEmpty()) {
                    continue
                }
                val version: String?
                // 遍历完是否需要等待下载结果
                var needAwait = false
                val debugOpen = GZLWrapper.isDebugOpen()
                // Forcing "0" in debug mode also rules out the local-file branch below, so the
                // pack is always requested through checkLangUpdate.
                if (debugOpen) {
                    version = "0"
                } else {
                    // 判断本地是否有资源文件
                    version = GZLMiniAppI18n.getLangVersion(
                        ResourceDownloadType.FUNCTIONAL,
                        appId,
                        "",
                        langType
                    )
                }

                var localLangData: String? = null
                // The cache is used only outside debug mode, with a stored version other than "0",
                // and with the language file on disk; for example, a null version skips the read
                // and goes to the network branch.
                if (debugOpen.not() && version != null && version != "0"
                    && File(
                        GZLMiniAppI18n.getLangFilePath(
                            ResourceDownloadType.FUNCTIONAL,
                            appId,
                            "",
                            langType
                        )
                    ).exists()
                ) {
                    // 判断本地资源版本是否需要更新
                    GZLMiniAppI18n.needUpdateFunctionalI18n(appId, "", version, langType)
                    // A null or empty read sends this entry to the network branch as well.
                    localLangData = GZLFileUtils.readFileAsString(
                        GZLMiniAppI18n.getLangFilePath(
                            ResourceDownloadType.FUNCTIONAL,
                            appId,
                            "",
                            langType
                        )
                    )
                }


                // A non-empty cached pack posts success tagged with functionId first and then
                // injects the pack.
                if (localLangData.isNullOrEmpty().not()) {
                    // 注入功能小程序语言包
                    postI18nResult(GZLCheckResult<String>(true, null, null, functionId))
                    updateLangData(functionId, localLangData!!)
                } else {
                    // 无本地资源，需要从网络获取
                    // 获取功能小程序语言包
                    var defferedResult: Deferred<GZLCheckResult<String>>
                    // Runs on a fresh IO scope, so the fetch proceeds whether or not it is awaited
                    // below.
                    defferedResult = CoroutineScope(Dispatchers.IO).async {
                        val mResult = GZLMiniAppI18n.checkLangUpdate(
                            ResourceDownloadType.FUNCTIONAL,
                            appId, "", version, langType
                        )
                        if (mResult.isSuccess) {
                            // A successful fetch with null data injects an empty object "{}".
                            updateLangData(functionId, mResult.data as String? ?: "{}")
                        } else {
                            val miniApp = miniFunctionApp.miniFunctionInfo
                            val miniAppId = checkBuilder.miniAppId
                            val errorMsg = mResult.errorMessage
                            //埋点
                            val times =
                                GZLFunctionTrackUtils.pageStartTimes
                            val params: MutableMap<String, Any?> = HashMap()
                            // Common tracking parameters are built once per miniProgramId and
                            // cached, so later failures reuse them; with a null miniFunctionInfo
                            // the key looked up is null.
                            if (!GZLFunctionTrackUtils.parentParamsCache.containsKey(
                                    miniApp?.miniProgramId
                                ) || GZLFunctionTrackUtils.parentParamsCache[miniApp?.miniProgramId] == null
                            ) {
                                val commParams = GZLFunctionTrackUtils.buildMiniAppParams(miniApp)
                                // Ties the failure event to the host mini app's container key.
                                commParams.put(
                                    "_PARENT_CONTAINER_UNI_KEY_",
                                    GZLMiniAppTrackUtils.getContainerKey(miniAppId)
                                )
                                GZLFunctionTrackUtils.parentParamsCache[miniApp?.miniProgramId] =
                                    commParams
                            }
                            GZLFunctionTrackUtils.parentParamsCache[miniApp?.miniProgramId]?.let {
                                params.putAll(it)
                            }
                            params.put("errorMsg", errorMsg)
                            params.put("source", "functional")
                            // The event carries the cached parameters plus the error message and
                            // source "functional".
                            GZLBasicTrackUtils.trackEvent("e3bdcdbf4ae6480a33a8f0cd731024da", params)

                        }
                        // Posted on both outcomes, after injection on success, so listeners get
                        // one result per fetched function.
                        postI18nResult(
                            GZLCheckResult<String>(
                                mResult.isSuccess, null, null,
                                functionId
                            )
                        )

                        // This is the value an awaiting loop iteration may adopt as the overall
                        // result.
                        return@async mResult
                    }
                    // This is checked on every iteration. When it is true, each network fetch is
                    // awaited in turn. A later result replaces result only while it is still a
                    // success, so the first failure is returned.
                    needAwait = checkBuilder.miniApp?.containsSelfFunction() == true
                    if (needAwait) {
                        val awaitedResult = defferedResult.await()
                        if (result.isSuccess) {
                            result = awaitedResult
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * 当前小程序自身是否在功能小程序列表中
     */
    private fun MiniApp.containsSelfFunction(): Boolean {
        // Checks in order whether the host's miniAppId is a map key, whether the functional id
        // parsed from pagePath is a key, and finally whether any entry's appId equals miniAppId.
        if (functionAppMap.isEmpty()) {
            return false
        }
        if (functionAppMap.containsKey(miniAppId)) {
            return true
        }
        val functionalId = GZLFunctionalUtils.getFunctionalId(pagePath)
        // If pagePath yields no functional id, this returns false without ever comparing appId
        // values.
        if (functionalId.isNullOrEmpty()) {
            return false
        }
        if (functionAppMap.containsKey(functionalId)) {
            return true
        }
        return functionAppMap.filter { miniAppId == it.value.appId }.isNotEmpty()
    }


    companion object {
        /**
         * Builds a script that sets window to globalThis when it is undefined, creates
         * gzlConstant.initialProperties if missing, resets initialProperties.<functionId> to {}
         * and sets its i18n to langData. langData is spliced in raw as a JS expression, so it must
         * be a valid literal such as a JSON object, and functionId must be a valid identifier.
         * Nothing runs when jsEnv is null.
         */
        fun injectI18n(miniApp: MiniApp, functionId: String, langData: String) {
            miniApp.jsEnv?.let { jsEnv ->
                val builder = StringBuilder()
                builder.append("\n                if(typeof window == 'undefined'){\n                    window = globalThis;\n                }\n                if(window.gzlConstant == undefined) {\n                    window.gzlConstant = {};\n                }\n                if(window.gzlConstant.initialProperties == undefined){\n                    window.gzlConstant.initialProperties = {};\n                }\n                window.gzlConstant.initialProperties.")
                builder.append(functionId)
                builder.append(" = {};\n                window.gzlConstant.initialProperties.")
                builder.append(functionId)
                builder.append(".i18n = \n                    ")
                builder.append(langData)
                builder.append("    \n                ;\n                \n            ")
                val script = builder.toString()
                GZLLog.logInfo("GZLFunctionali18nManager", script)
                // Runs through a callback whose success and failure are only logged; the caller
                // gets no outcome.
                jsEnv.executeVoidScript(script,
                    "i18n.js",
                    object : IGZLResultCallback2<String?> {
                        override fun onSuccess(param: String?) {
                            CheckExtraUtils.logFunctionMessage("function " + functionId + " inject i18n success " + langData)
                        }

                        override fun onFail(errorMsg: String?) {
                            CheckExtraUtils.logFunctionDetail("function " + functionId + " inject i18n failed")
                            GZLLog.logWarn(
                                "GZLFunctionali18nManager",
                                "function " + functionId + " inject i18n failed for " + errorMsg
                            )
                        }
                    })
            }
        }

        /**
         * Sends the result on the functionI18nResult channel of the inner functional event bus.
         */
        fun postI18nResult(result: GZLCheckResult<*>) {
            ThingLiveBus.of<EventDefineOfGZLInnerFunctionalEvent>(EventDefineOfGZLInnerFunctionalEvent::class.java)
                .functionI18nResult().send(result)
        }
    }


    override fun isPreview() = super.isPreview()

    override fun needDownload(): Boolean = false

}
