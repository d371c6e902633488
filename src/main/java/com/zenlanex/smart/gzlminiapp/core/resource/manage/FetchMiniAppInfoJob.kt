/*
 * Fetches a mini app's metadata for a key that carries an app id, an entry code or both. It serves
 * the data from local storage when the policy and key allow, and otherwise from a remote request.
 * When an entry code is present, a child job resolves it first, and the resulting artifact then
 * supplies the app id, channel and version in place of the key's own values. Results go out
 * through the base class's notify methods, and each asynchronous callback re-checks cancellation
 * before acting. Some request failures also flag or delete stored entries.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.download.AtopRequestException
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.download.toAtopRequestException
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * Keyed job whose artifact wraps one MiniAppInfo. The key's experience-code flag decides both
 * whether storage is read and whether the fetched result is saved.
 */
internal class FetchMiniAppInfoJob(jobKey: MiniAppInfoKey) :
    BaseResourceJob<MiniAppInfoKey, MiniAppInfoArtifact>(jobKey),
    Loggable by Tag("FetchMiniAppInfoJob(#{id})") {

    companion object {
        /**
         * Sets the channel id on [info], saves it to storage (unless it was a one-off
         * experience code request) and delivers a success result.
         */
        fun saveAndDeliver(job: FetchMiniAppInfoJob, info: MiniAppInfo) {
            // Stamping the resolved channel matters because stored entries are looked up by app id
            // and channel. With an entry code, that channel is the artifact's path rather than the
            // key's channelId.
            info.channelId = job.getChannelId()
            if (!job.jobKey.hasExperienceCode) {
                GZLStorageManager.saveMiniAppInfo(info)
            }
            job.notifySuccess(MiniAppInfoArtifact(info))
        }
    }

    /**
     * Set only from a successful child result. While it is null, getMiniAppId, getChannelId and
     * the version parameter fall back to the key's values.
     */
    private var entryCodeArtifact: EntryCodeArtifact? = null

    /**
     * After the base class cancels the children, this job also reports itself canceled instead of
     * waiting for a child result.
     */
    override fun cancelChildJobs() {
        super.cancelChildJobs()
        notifyCanceled()
    }

    override fun onChildResult(
        key: ResourceJob.Key,
        result: JobResult
    ) {
        // The outcomes are tested in this order; a result matching none of them produces no
        // notification.
        when {
            result.isSuccess -> {
                // Stored before requestMiniAppInfo runs, because that method reads the app id,
                // channel and version from it.
                entryCodeArtifact = result.getOrNull() as EntryCodeArtifact?
                if (entryCodeArtifact != null) {
                    requestMiniAppInfo()
                } else {
                    if (isEnabled(LogType.E)) {
                        logE("Entry code artifact is null, cannot proceed with fetching MiniApp info.")
                    }
                    // A success without an artifact is reported with the same 10010 description as
                    // a failed resolve.
                    notifyError(
                        ResourceJobException(
                            MiniAppErrorDescription(10010, null),
                            "Entry code artifact is null"
                        )
                    )
                }
            }

            result.isError -> {
                if (isEnabled(LogType.E)) {
                    logE("Resolving entry code failed, error: ${result.exceptionOrNull()}")
                }
                // The child's exception is kept as the cause, so the underlying failure stays
                // attached to this job's error.
                notifyError(
                    ResourceJobException(
                        MiniAppErrorDescription(10010, null),
                        "Resolving entry code failed",
                        result.exceptionOrNull()
                    )
                )
            }

            result.isCanceled -> notifyCanceled()
        }
    }

    override fun runJob(policy: ResourcePolicy) {
        val appId = jobKey.miniAppId
        // Only both values being null or empty fails here. A key with an empty id but an entry
        // code continues to the resolve step.
        if (appId.isNullOrEmpty() && jobKey.entryCode.isNullOrEmpty()) {
            notifyError(
                ResourceJobException(
                    MiniAppErrorDescription(10010, "MiniApp ID or entry code are required to fetch MiniApp info")
                )
            )
            return
        }

        if (!jobKey.entryCode.isNullOrEmpty()) {
            val entryCode = jobKey.entryCode
            if (isEnabled(LogType.D)) {
                logD("Resolving entry code: ${entryCode}")
            }
            // The method returns after starting the child; requestMiniAppInfo runs later from
            // onChildResult, once that child succeeds.
            startChildJob(ResolveEntryCodeKey(entryCode), ResourcePolicy.CACHE_FIRST_AND_REQUEST)
            return
        }

        // Without an entry code, the key's own app id and channel are used directly.
        requestMiniAppInfo()
    }

    private fun requestMiniAppInfo() {
        // Checked again because this method can run after the asynchronous child job, by which
        // time this job may have been canceled.
        if (canceled) {
            notifyCanceled()
            return
        }
        // True when stored info may be served: under any policy except FORCE_REQUEST, and only for
        // keys without an experience code.
        val isRequest = policy != ResourcePolicy.FORCE_REQUEST && !jobKey.hasExperienceCode
        if (isRequest) {
            val miniAppInfo = GZLStorageManager.getMiniAppInfo(getMiniAppId(), getChannelId())
            // Entries flagged as removed by a version-not-supported failure are skipped, which
            // forces a network request.
            if (miniAppInfo != null && !miniAppInfo.isRemoved) {
                // With neither an entry code nor a requested version, any stored entry fits.
                // Otherwise the stored versionCode must equal the key's miniAppVersion: a key
                // asking for 1.2.0 matches only a stored 1.2.0.
                if (jobKey.entryCode.isNullOrEmpty() && jobKey.miniAppVersion.isNullOrEmpty()) {
                    if (isEnabled(LogType.D)) {
                        logD("Find cached MiniApp info: $miniAppInfo")
                    }
                    notifySuccess(MiniAppInfoArtifact(miniAppInfo))
                    // Under CACHE_FIRST the cached value ends the job. Under other policies the
                    // request below still runs after the cached success has been delivered.
                    if (policy == ResourcePolicy.CACHE_FIRST) {
                        return
                    }
                } else if (jobKey.miniAppVersion == miniAppInfo.versionCode) {
                    if (isEnabled(LogType.D)) {
                        logD("Find cached MiniApp info: $miniAppInfo")
                    }
                    notifySuccess(MiniAppInfoArtifact(miniAppInfo))
                    if (policy == ResourcePolicy.CACHE_FIRST) {
                        return
                    }
                }
            }
        }
        if (isEnabled(LogType.D)) {
            logD("Start requesting MiniApp info: $jobKey")
        }
        val key = jobKey
        // Both branches call the same endpoint. The experience-code branch passes the experience
        // code and leaves storage alone on failure. The other branch passes null and updates
        // storage for two specific error codes.
        if (key.hasExperienceCode) {
            // The resolved artifact's version takes priority over the key's. A missing channel or
            // framework version is sent as an empty string.
            val params = GZLAtopRequest.buildRequestParams(
                getMiniAppId(),
                getChannelId() ?: "",
                key.productId,
                key.jsFrameworkVersion ?: "",
                entryCodeArtifact?.version ?: key.miniAppVersion,
                key.experienceCode,
                key.deviceId
            ) as Map<String, Any>
            GZLWrapper.asyncRequest(
                "thing.m.miniprogram.info.get",
                "4.0",
                params,
                MiniAppInfo::class.java,
                object : OnResponseListener<MiniAppInfo> {

                    override fun onSuccess(
                        result: BusinessResponseWrapper?,
                        appInfo: MiniAppInfo?,
                        json: String?
                    ) {
                        if (canceled) {
                            notifyCanceled()
                            return
                        }
                        if (isEnabled(LogType.D)) {
                            logD("Request MiniApp info success: $appInfo")
                        }
                        // A success callback with no wrapper, a non-success wrapper or no info
                        // still fails the job, using the generic 10010 code with no message.
                        if (result == null || !result.isSuccess || appInfo == null) {
                            failWithRequestError(null)
                            return
                        }
                        FetchMiniAppInfoJob.saveAndDeliver(this@FetchMiniAppInfoJob, appInfo)
                    }

                    override fun onFailure(
                        errorInfo: BusinessResponseWrapper?,
                        data: MiniAppInfo?,
                        json: String?
                    ) {
                        if (canceled) {
                            notifyCanceled()
                            return
                        }
                        if (isEnabled(LogType.D)) {
                            logD("Request MiniApp info failed: code=${errorInfo?.errorCode}, msg=${errorInfo?.errorMsg}")
                        }
                        // Here the error code only selects the reported description; stored
                        // entries are not changed.
                        failWithRequestError(errorInfo?.toAtopRequestException())
                    }
                }
            )
        } else {
            val params = GZLAtopRequest.buildRequestParams(
                getMiniAppId(),
                getChannelId() ?: "",
                key.productId,
                key.jsFrameworkVersion ?: "",
                entryCodeArtifact?.version ?: key.miniAppVersion,
                null,
                key.deviceId
            ) as Map<String, Any>
            GZLWrapper.asyncRequest(
                "thing.m.miniprogram.info.get",
                "4.0",
                params,
                MiniAppInfo::class.java,
                object : OnResponseListener<MiniAppInfo> {

                    override fun onSuccess(
                        result: BusinessResponseWrapper?,
                        appInfo: MiniAppInfo?,
                        json: String?
                    ) {
                        if (canceled) {
                            notifyCanceled()
                            return
                        }
                        if (isEnabled(LogType.D)) {
                            logD("Request MiniApp info success: $appInfo")
                        }
                        if (result == null || !result.isSuccess || appInfo == null) {
                            failWithRequestError(null)
                            return
                        }
                        FetchMiniAppInfoJob.saveAndDeliver(this@FetchMiniAppInfoJob, appInfo)
                    }

                    override fun onFailure(
                        errorInfo: BusinessResponseWrapper?,
                        appInfo: MiniAppInfo?,
                        json: String?
                    ) {
                        if (canceled) {
                            notifyCanceled()
                            return
                        }
                        if (isEnabled(LogType.D)) {
                            logD("Request MiniApp info failed: $appInfo")
                        }
                        when (errorInfo?.errorCode) {
                            "MINIPROGRAM_VERSION_NOT_SUPPORT" -> {
                                // The stored entry is kept but flagged as removed, so the cache
                                // check in requestMiniAppInfo skips it from then on.
                                val cachedInfo = GZLStorageManager.getMiniAppInfo(getMiniAppId(), getChannelId())
                                cachedInfo?.let {
                                    it.isRemoved = true
                                    GZLStorageManager.saveMiniAppInfo(it)
                                }
                            }

                            "BIZ_PROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT" -> {
                                // For an app taken down for infringement, the stored entry is
                                // deleted outright, and the theme cache for the app id and entry
                                // code is evicted too.
                                val cachedInfo = GZLStorageManager.getMiniAppInfo(getMiniAppId(), getChannelId())
                                cachedInfo?.let {
                                    GZLStorageManager.removeMiniAppInfo(it)
                                }
                                AppThemeUtil.evictOpenedCache(getMiniAppId(), jobKey.entryCode)
                            }
                        }
                        // Both special error codes still end the job with an error after the
                        // storage changes.
                        failWithRequestError(errorInfo?.toAtopRequestException())
                    }
                }
            )
        }
    }

    private fun getChannelId(): String? {
        // The resolved entry code's path takes priority as the channel. The key's channelId is
        // used only when no artifact is set or its path is null.
        return entryCodeArtifact?.path ?: jobKey.channelId
    }

    private fun getMiniAppId(): String? {
        // The app id resolved from the entry code takes priority over the key's miniAppId, with
        // the same fallback rule as the channel.
        return entryCodeArtifact?.miniAppId ?: jobKey.miniAppId
    }

    /**
     * Maps the request error to a description code: 10022 for the infringement take-down code, and
     * 10010 for any other code or a null error. The message and cause come from the exception and
     * are null when it is null.
     */
    private fun failWithRequestError(errorInfo: AtopRequestException?) {
        notifyError(
            ResourceJobException(
                MiniAppErrorDescription(
                    when (errorInfo?.errorCode) {
                        "BIZ_PROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT" -> 10022
                        else -> 10010
                    },
                    null
                ),
                errorInfo?.errorMessage,
                errorInfo
            )
        )
    }

}
