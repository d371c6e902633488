/*
 * Handles the outcome of running one script of a mini app function package. Every success is
 * logged. When the last index succeeds, the code tells the mini app that the function logic is
 * loaded, posts a successful inject result on the functional event bus, and tracks the time
 * elapsed since the loader's recorded start. A failure posts a failed inject result, tracks the
 * error message and sets the caller's done flag. Both paths start their track parameters from base
 * parameters cached per miniProgramId.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp
import com.zenlanex.smart.gzlminiapp.core.check.CheckExtraUtils
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.functional.EventDefineOfGZLInnerFunctionalEvent
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLFunctionTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.calverex.android.eventbus.ThingLiveBus

import java.util.concurrent.atomic.AtomicBoolean

class ExecuteScriptCallback(
    private val scriptName: String,
    private val scriptIndex: Int,
    private val scriptCount: Int,
    private val scripts: MutableList<String>,
    private val miniApp: MiniApp,
    private val loader: FunctionLoader,
    private val functionKey: String,
    private val functionApp: MiniFunctionApp,
    private val done: AtomicBoolean
) : IGZLResultCallback2<Any?> {

    override fun onSuccess(data: Any?) {
        GZLLog.logInfo("GZLMiniAppFunctionalPackage", "function js $scriptName $scriptIndex/$scriptCount invoke success")

        CheckExtraUtils.logFunctionMessage(buildString {
            append("function js ")
            append(scriptName)
            append(" index: ")
            append(scriptIndex)
            append(" in ")
            append(scripts.size)
            append(" invoke success")
        })
        // Indices are zero-based, so with scriptCount 3 only the callback for index 2 runs this
        // block.
        if (scriptIndex == scriptCount - 1) {
            miniApp.onFunctionLogicJSLoaded()
            ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java).functionalJSInject().send(
                GZLCheckResult(true, FunctionResultBean(functionKey))
            )
            // With no recorded start the fallback is 0, so costTime becomes the current epoch
            // millis.
            val startMills = loader.startTimes[functionKey] ?: 0L
            val costTime = System.currentTimeMillis() - startMills
            val params = buildTrackParams()
            params["time"] = costTime
            GZLBasicTrackUtils.trackEvent("986d623c882d284ec8142822bcf95c33", params)
            // The entry is dropped after tracking, so later completions for the same key also fall
            // back to 0.
            loader.startTimes.remove(functionKey)
        }
    }

    override fun onFail(error: Any?) {
        // The error is expected to be a String or null; any other type throws ClassCastException
        // here.
        val errorMsg = error as String?
        GZLLog.logError("GZLMiniAppFunctionalPackage", "function js invoke failed $errorMsg", null)
        val params = buildTrackParams()
        params["errorMsg"] = errorMsg
        params["source"] = "functional"
        GZLBasicTrackUtils.trackEvent("be418c1774e5924c41c86b017a40259d", params)
        ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java)
            .functionalJSInject()
            .send(GZLCheckResult(false, "", errorMsg, FunctionResultBean(functionKey)))
        // The flag is set only on failure; onSuccess never touches it.
        done.set(true)
    }

    /**
     * 组装埋点公共参数，按 miniProgramId 缓存
     */
    private fun buildTrackParams(): HashMap<String, Any?> {
        val functionInfo = functionApp.miniFunctionInfo
        val params = HashMap<String, Any?>()
        val baseParamsCache = GZLFunctionTrackUtils.parentParamsCache
        // Base parameters are built once for each miniProgramId, or rebuilt when stored as null,
        // and the id itself can be null. They are then copied into a fresh map, so per-call keys
        // such as time or errorMsg never leak into the cache.
        if (!baseParamsCache.containsKey(functionInfo?.miniProgramId) || baseParamsCache[functionInfo?.miniProgramId] == null) {
            val baseParams = GZLFunctionTrackUtils.buildMiniAppParams(functionInfo)
            baseParams["_PARENT_CONTAINER_UNI_KEY_"] = GZLMiniAppTrackUtils.getContainerKey(miniApp.miniAppId)
            baseParamsCache[functionInfo?.miniProgramId] = baseParams
        }
        baseParamsCache[functionInfo?.miniProgramId]?.let { params.putAll(it) }
        return params
    }
}
