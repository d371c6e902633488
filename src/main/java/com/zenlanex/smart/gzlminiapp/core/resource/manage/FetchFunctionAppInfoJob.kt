/*
 * Resolves the info record for a function app described by a FunctionAppInfoKey and reports it
 * through the notify callbacks of the base job. runJob may first answer from the host mini app's
 * own info, then from stored FUNCTIONAL info, and then still request fresh info from the server,
 * so success can be reported more than once per run. A successful non-preview response is written
 * back to storage, and a version-not-supported failure marks the stored record removed so the
 * cache check skips it later. Cancellation is checked in every response callback before any result
 * is delivered.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.download.AtopRequestException
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.download.toAtopRequestException
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * Job keyed by FunctionAppInfoKey whose artifact wraps a MiniAppInfo; it is run through runJob
 * with a ResourcePolicy and failures are reported by onRequestFailed.
 */
internal class FetchFunctionAppInfoJob(jobKey: FunctionAppInfoKey) : BaseResourceJob<FunctionAppInfoKey, FunctionAppInfoArtifact>(jobKey),
    Loggable by Tag("FetchFunctionAppInfoJob(#{id})") {

    /**
     * After the base class cancels child jobs, this job also reports its own cancellation so
     * listeners are not left waiting.
     */
    override fun cancelChildJobs() {
        super.cancelChildJobs()
        notifyCanceled()
    }

    /**
     * Tries local sources unless forced or in preview mode, then issues an asynchronous request
     * whose listener delivers success, failure or cancellation.
     */
    override fun runJob(policy: ResourcePolicy) {
        val key = jobKey

        // FORCE_REQUEST and preview keys skip both local shortcuts and go straight to the server
        // request.
        if (policy != ResourcePolicy.FORCE_REQUEST && !key.isPreview) {
            val isNullVersion = key.functionAppVersion.isNullOrEmpty()
            // Example: functionAppId equals miniProgramId "A" and functionAppVersion is null, so
            // the host's info is reported at once; because the version is null, even CACHE_FIRST
            // continues to the storage lookup and the request.
            if (key.functionAppId == key.miniAppInfo.miniProgramId && (isNullVersion || key.functionAppVersion == key.miniAppInfo.versionCode)) {
                if (isEnabled(LogType.D)) {
                    logD("Using mini app info directly: ${key.miniAppInfo}")
                }
                notifySuccess(FunctionAppInfoArtifact(key.miniAppInfo))
                // CACHE_FIRST with an explicit version stops here; otherwise the info is still requested
                if (policy == ResourcePolicy.CACHE_FIRST && !isNullVersion) return
            }
            // Looks up stored FUNCTIONAL info by id and requested version; the result may be null.
            val appInfo = GZLStorageManager.getTypedMiniAppInfo(
                ResourceDownloadType.FUNCTIONAL,
                key.functionAppId,
                key.functionAppVersion
            )
            // A stored record counts only if present, not marked removed, and either no version
            // was requested or its versionCode matches exactly.
            if (appInfo != null && !appInfo.isRemoved && (key.functionAppVersion.isNullOrEmpty() || appInfo.versionCode == key.functionAppVersion)) {
                if (isEnabled(LogType.D)) {
                    logD("Find cached FunctionApp info: $appInfo")
                }
                notifySuccess(FunctionAppInfoArtifact(appInfo))
                // Same rule as the host-info shortcut: only CACHE_FIRST with an explicit version
                // ends here, so a null version always refreshes from the server.
                if (policy == ResourcePolicy.CACHE_FIRST && !isNullVersion) return
            }
        }

        if (isEnabled(LogType.D)) {
            logD("Start requesting FunctionApp info: $key")
        }

        // Preview requests pass "experience" in the slot where the normal request passes null, and
        // their failures never mark a stored record as removed.
        if (key.isPreview) {
            GZLWrapper.asyncRequest(
                "thing.m.miniprogram.info.get",
                "4.0",
                GZLAtopRequest.buildRequestParams(
                    key.functionAppId,
                    "",
                    key.productId,
                    key.jsFrameworkVersion.orEmpty(),
                    key.functionAppVersion,
                    "experience",
                    key.deviceId
                ) as Map<String, Any>, MiniAppInfo::class.java,
                object : OnResponseListener<MiniAppInfo> {
                    override fun onFailure(wrapper: BusinessResponseWrapper?, info: MiniAppInfo?, response: String?) {
                        // A response arriving after cancellation is dropped and turned into a
                        // cancel notification instead of a result.
                        if (canceled) return notifyCanceled()
                        if (isEnabled(LogType.E)) {
                            logE("Request FunctionApp info failed: code=${wrapper?.errorCode}, msg=${wrapper?.errorMsg}")
                        }
                        // The error wrapper, when present, becomes the cause of the job error; a
                        // null wrapper gives a null cause.
                        onRequestFailed(wrapper?.toAtopRequestException())
                    }

                    override fun onSuccess(wrapper: BusinessResponseWrapper?, info: MiniAppInfo?, response: String?) {
                        if (canceled) return notifyCanceled()
                        if (isEnabled(LogType.D)) {
                            logD("Request FunctionApp info success: $info")
                        }
                        // Success needs both the wrapper's success flag and a non-null info;
                        // anything else is reported as a failure with no cause.
                        if (wrapper?.isSuccess == true && info != null) {
                            if (!jobKey.isPreview) {
                                GZLStorageManager.saveTypedMiniAppInfo(ResourceDownloadType.FUNCTIONAL, info)
                                GZLStorageManager.getMMKVManager().set(
                                    GZLStorageManager.buildInfoKey(
                                        ResourceDownloadType.FUNCTIONAL,
                                        info.miniProgramId,
                                        info.channelId,
                                        info.versionCode
                                    ),
                                    JSON.toJSONString(info)
                                )
                            }
                            notifySuccess(FunctionAppInfoArtifact(info))
                        } else onRequestFailed(null)
                    }
                }
            )
        } else {
            // Normal request: the same API name, version and parameters as preview, except the
            // null in place of "experience".
            GZLWrapper.asyncRequest(
                "thing.m.miniprogram.info.get",
                "4.0",
                GZLAtopRequest.buildRequestParams(
                    key.functionAppId,
                    "",
                    key.productId,
                    key.jsFrameworkVersion.orEmpty(),
                    key.functionAppVersion,
                    null,
                    key.deviceId
                ) as Map<String, Any>, MiniAppInfo::class.java,
                object : OnResponseListener<MiniAppInfo> {
                    override fun onSuccess(wrapper: BusinessResponseWrapper?, info: MiniAppInfo?, response: String?) {
                        if (canceled) return notifyCanceled()
                        if (isEnabled(LogType.D)) {
                            logD("Request FunctionApp info success: $info")
                        }
                        // A reply without a success flag or without info is treated as a failure
                        // even though it arrived through onSuccess.
                        if (wrapper?.isSuccess == true && info != null) {
                            if (!jobKey.isPreview) {
                                // Fresh info is saved twice: in typed FUNCTIONAL storage and as a
                                // JSON string in MMKV under a key built from type, id, channel and
                                // version.
                                GZLStorageManager.saveTypedMiniAppInfo(ResourceDownloadType.FUNCTIONAL, info)
                                GZLStorageManager.getMMKVManager().set(
                                    GZLStorageManager.buildInfoKey(
                                        ResourceDownloadType.FUNCTIONAL,
                                        info.miniProgramId,
                                        info.channelId,
                                        info.versionCode
                                    ),
                                    JSON.toJSONString(info)
                                )
                            }
                            notifySuccess(FunctionAppInfoArtifact(info))
                        } else onRequestFailed(null)
                    }

                    override fun onFailure(wrapper: BusinessResponseWrapper?, info: MiniAppInfo?, response: String?) {
                        if (canceled) return notifyCanceled()
                        if (isEnabled(LogType.E)) {
                            logE("Request FunctionApp info failed: $info")
                        }
                        // Only the MINIPROGRAM_VERSION_NOT_SUPPORT code with a returned info
                        // triggers this; the record is flagged isRemoved and saved in both stores,
                        // so the cache check in runJob will reject it on later runs.
                        if ("MINIPROGRAM_VERSION_NOT_SUPPORT" == wrapper?.errorCode && info != null) {
                            info.isRemoved = true
                            GZLStorageManager.saveTypedMiniAppInfo(ResourceDownloadType.FUNCTIONAL, info)
                            GZLStorageManager.getMMKVManager().set(
                                GZLStorageManager.buildInfoKey(
                                    ResourceDownloadType.FUNCTIONAL,
                                    info.miniProgramId,
                                    info.channelId,
                                    info.versionCode
                                ),
                                JSON.toJSONString(info)
                            )
                        }
                        // The error is still reported after marking the record removed, so callers
                        // always see this failure.
                        onRequestFailed(wrapper?.toAtopRequestException())
                    }
                }
            )
        }

    }

    /**
     * Wraps any request failure into a ResourceJobException with error code 10010 and the fixed
     * message, keeping the optional AtopRequestException as its cause.
     */
    fun onRequestFailed(ex: AtopRequestException?) {
        notifyError(
            ResourceJobException(
                MiniAppErrorDescription(10010, null),
                "Request FunctionApp info failed",
                ex
            )
        )
    }

}
