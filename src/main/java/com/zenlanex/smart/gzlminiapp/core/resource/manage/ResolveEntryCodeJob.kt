/*
 * Resolves an entry code to an EntryCodeArtifact, either from the local code config cache or by a
 * network request. runJob picks the source by policy: any policy other than FORCE_REQUEST first
 * tries the cache, and CACHE_FIRST stops there on a hit. Results are reported through
 * notifySuccess or notifyError, and a config fetched successfully is written into the shared
 * GZLCodeConfig map and saved.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigResult
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.download.toAtopRequestException
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class ResolveEntryCodeJob(jobKey: ResolveEntryCodeKey) :
    BaseResourceJob<ResolveEntryCodeKey, EntryCodeArtifact>(jobKey),
    Loggable by Tag("ResolveEntryCodeJob(#{id})") {

    override fun runJob(policy: ResourcePolicy) {
        // With a policy that is neither FORCE_REQUEST nor CACHE_FIRST, a cache hit is reported and
        // the request is still sent, so notifySuccess is called again if the request finds a
        // config.
        if (policy != ResourcePolicy.FORCE_REQUEST) {
            GZLCodeConfig.getConfigInfo(jobKey.entryCode)?.let { codeConfigInfo ->
                notifySuccess(buildArtifact(codeConfigInfo))
                if (policy == ResourcePolicy.CACHE_FIRST) {
                    return
                }
            }
        }
        val entryCodes = setOf(jobKey.entryCode)
        val listener = object : OnResponseListener<CodeConfigResult> {
            override fun onFailure(wrapper: BusinessResponseWrapper?, result: CodeConfigResult?, error: String?) {
                // With a null wrapper, the message ends in null and there is no cause.
                notifyError(
                    ResourceJobException(
                        MiniAppErrorDescription(10009, null),
                        "Request code config failed: ${wrapper?.errorMsg}",
                        wrapper?.toAtopRequestException(),
                    )
                )
            }

            // The cache is loaded first when it is not yet loaded, so the new entry is added to
            // the loaded configs before saveConfigAsync().
            override fun onSuccess(wrapper: BusinessResponseWrapper?, result: CodeConfigResult?, error: String?) {
                // A response that lacks the requested code becomes an error rather than an empty
                // success.
                val codeConfig = result?.configMap?.get(jobKey.entryCode)
                if (codeConfig != null) {
                    notifySuccess(buildArtifact(codeConfig))
                    val entryCode = jobKey.entryCode
                    if (!GZLCodeConfig.isLoaded) {
                        GZLCodeConfig.loadConfigFromFile()
                    }
                    GZLCodeConfig.codeConfigMap[entryCode] = codeConfig
                    GZLCodeConfig.saveConfigAsync()
                    return
                }
                notifyError(
                    ResourceJobException(
                        MiniAppErrorDescription(10009, null),
                        "No config found for entry code: ${jobKey.entryCode}"
                    )
                )
            }
        }
        // An empty entry code is skipped, so the array can be empty; the request is still sent.
        val entryCodeArray = JSONArray()
        for (entryCode in entryCodes) {
            if (!TextUtils.isEmpty(entryCode)) {
                entryCodeArray.add(entryCode)
            }
        }
        val params = HashMap<String, String>()
        // Codes are sent as a JSON array string, so code abc gives ["abc"].
        params["entranceCodes"] = entryCodeArray.toJSONString()
        params["bundleId"] = GZLMiniAppUtil.getAppContext().packageName
        GZLWrapper.asyncRequest(
            "thing.m.miniprogram.entrance.config.get",
            "1.0",
            params,
            CodeConfigResult::class.java,
            listener
        )
    }

    companion object {
        /**
         * Missing entrance code and app id become empty strings. Version, channel and path become
         * null when missing or empty, so a miniprogramVersion of "" gives a version of null.
         * isPreview is always false here.
         */
        fun buildArtifact(codeConfigInfo: CodeConfigInfo): EntryCodeArtifact {
            return EntryCodeArtifact(
                entryCode = codeConfigInfo.entranceCode ?: "",
                miniAppId = codeConfigInfo.miniprogramId ?: "",
                version = codeConfigInfo.miniprogramVersion?.takeIf { it.isNotEmpty() },
                label = codeConfigInfo.channelId?.takeIf { it.isNotEmpty() },
                path = codeConfigInfo.miniprogramPath?.takeIf { it.isNotEmpty() },
                isPreview = false,
            )
        }
    }
}
