/*
 * Loads a mini app's i18n JSON for one language from a cache file in the sandbox and refreshes it
 * with a remote request. runJob first reads the cached file, unless the policy is FORCE_REQUEST. A
 * file that parses and has a non-empty "version" is delivered at once through notifySuccess, and
 * its version is stored in localVersion. Under CACHE_FIRST the job stops there; otherwise
 * requestMiniAppI18nAsync runs, and its callbacks save any new payload to the same file through
 * writeI18nFile. Once localVersion is set, the callbacks only log download failures and report no
 * second success or error.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLI18nKeyDebugUtils
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import java.io.File
import java.io.IOException

/**
 * 下载并管理 MiniApp 国际化资源
 */
internal class FetchMiniAppI18nJob(jobKey: MiniAppI18nArtifactKey) :
    BaseResourceJob<MiniAppI18nArtifactKey, MiniAppI18nArtifact>(jobKey),
    Loggable by Tag("FetchMiniAppI18nJob(#{id})") {
    /**
     * For example, miniAppId "a" with a null or empty channelId gives "a", and with channelId "c"
     * gives "a_c". The key names both the directory and the file.
     */
    private val cacheKey: String = if (jobKey.channelId.isNullOrEmpty()) {
        jobKey.miniAppId
    } else {
        "${jobKey.miniAppId}_${jobKey.channelId}"
    }
    /**
     * Lazy, so the sandbox directory is looked up only when the file path is first needed.
     */
    private val i18nBaseDirPath: String by lazy {
        GZLSandboxMiniApp.getInstance().getTypedI18nDir(ResourceDownloadType.MINIAPP, cacheKey)
    }
    /**
     * For example, key "a_c" and language "en" give "<dir>/a_c_en.json".
     */
    private val i18nFilePath: String by lazy {
        StringBuilder()
            .append(i18nBaseDirPath)
            .append(File.separator)
            .append(cacheKey)
            .append('_')
            .append(jobKey.language)
            .append(FILE_SUFFIX)
            .toString()
    }

    /**
     * Volatile so the value runJob writes is seen by the response callbacks. It stays null until a
     * cached artifact has been delivered, and that decides whether later failures reach
     * notifyError.
     */
    @Volatile
    private var localVersion: String? = null

    /**
     * Besides the base class cancelling child jobs, cancelling this job reports the cancellation
     * to its listeners.
     */
    override fun cancelChildJobs() {
        super.cancelChildJobs()
        notifyCanceled()
    }

    override fun runJob(policy: ResourcePolicy) {

        val i18nFile = File(i18nFilePath)
        // With FORCE_REQUEST the cache is skipped entirely, so localVersion stays null and every
        // outcome of the request is reported.
        if (i18nFile.exists() && policy != ResourcePolicy.FORCE_REQUEST) {
            val version = GZLFileUtils.readFileAsString(i18nFilePath)
            if (version.isNullOrEmpty().not()) {
                // runCatching keeps malformed JSON from throwing out of runJob. A null parse
                // result is also rejected below.
                val parserResult = runCatching {
                    JSON.parseObject(version)
                }
                if (parserResult.isSuccess && parserResult.getOrNull() != null) {
                    if (isEnabled(LogType.D)) {
                        logD("MiniApp i18n file already exists at $i18nFilePath")
                    }
                    val i18nData = parserResult.getOrThrow()
                    val newVersion = i18nData.getString("version")
                    // A cached file without a version is not delivered, and the job falls through
                    // to the download as if there were no cache.
                    if (newVersion.isNullOrEmpty().not()) {
                        notifySuccess(
                            MiniAppI18nArtifact(
                                i18nData,
                                jobKey.miniAppId,
                                jobKey.language,
                                i18nFilePath
                            )
                        )
                        // Set after delivery. From here on the callbacks treat the cached artifact
                        // as the job's result.
                        localVersion = newVersion
                        // Other policies that are not FORCE_REQUEST deliver the cache and still go
                        // on to request a refresh.
                        if (policy == ResourcePolicy.CACHE_FIRST) {
                            return
                        }
                    } else {
                        if (isEnabled(LogType.W)) {
                            logW("No version found in existing i18n file: $i18nFilePath")
                        }
                    }
                } else {
                    if (isEnabled(LogType.W)) {
                        logW("Failed to parse existing i18n file: $i18nFilePath")
                    }
                }
            } else {
                if (isEnabled(LogType.W)) {
                    logW("I18n file is empty or does not exist: $i18nFilePath")
                }
            }
        }
        val key = jobKey
        if (isEnabled(LogType.D)) {
            logD("Starting downloading miniapp i18n resource, miniAppId=${key.miniAppId}, channelId=${key.channelId}, language=${key.language}, localVersion=$localVersion")
        }
        // The cached version, or null, is sent with the request.
        GZLAtopRequest.requestMiniAppI18nAsync(key.miniAppId, key.language, localVersion,
            object : OnResponseListener<Any?> {
                override fun onFailure(
                    wrapper: BusinessResponseWrapper?,
                    obj: Any?,
                    errorMessage: String?
                ) {
                    val response = obj as String?
                    if (canceled) {
                        notifyCanceled()
                        return
                    }
                    val failReason =
                        "Failed to download miniapp i18n resource: ${wrapper?.errorMsg}"
                    if (isEnabled(LogType.E)) {
                        logE(failReason)
                    }
                    // An error is reported only when no cached artifact was delivered; otherwise
                    // the cached result stands.
                    if (localVersion == null) {
                        notifyError(
                            ResourceJobException(
                                MiniAppErrorDescription(10007, null),
                                failReason
                            )
                        )
                    }
                }

                override fun onSuccess(
                    wrapper: BusinessResponseWrapper?,
                    obj: Any?,
                    msg: String?
                ) {
                    val response = obj as String?
                    if (canceled) {
                        notifyCanceled()
                        return
                    }
                    // An empty body, "{}" or "true" counts as no new data. With a cached version,
                    // the else branch logs this as up-to-date.
                    if (wrapper?.isSuccess == true && !response.isNullOrEmpty() && response != "{}" && response != "true") {
                        try {
                            // The file is overwritten even when a cached version was already
                            // delivered. The new content is then only picked up by a later run,
                            // because the callback sends no second notification.
                            val i18nData = writeI18nFile(response)
                            if (isEnabled(LogType.D)) {
                                logD("Downloading miniapp i18n resource success")
                            }
                            // Delivers the downloaded data only when nothing came from the cache.
                            if (localVersion == null) {
                                // A downloaded file without a version is treated as a failure
                                val version: String = i18nData.getString("version")
                                notifySuccess(
                                    MiniAppI18nArtifact(
                                        i18nData,
                                        jobKey.miniAppId,
                                        jobKey.language,
                                        i18nFilePath
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            // This also catches parse failures, empty data and file errors from
                            // writeI18nFile, as well as the failed version read above.
                            val failReason = StringBuilder()
                                .append("Failed to process and save miniapp i18n resource: ")
                                .append(e.message)
                                .toString()
                            if (isEnabled(LogType.E)) {
                                logE(failReason)
                            }
                            if (localVersion == null) {
                                notifyError(
                                    ResourceJobException(
                                        MiniAppErrorDescription(10007, null),
                                        failReason,
                                        e
                                    )
                                )
                            }
                        }
                    } else {
                        if (localVersion == null) {
                            val failReason =
                                "Failed to download FunctionApp i18n resource: $response"
                            if (isEnabled(LogType.E)) {
                                logE(failReason)
                            }
                            notifyError(
                                ResourceJobException(
                                    MiniAppErrorDescription(10007, null),
                                    failReason
                                )
                            )
                        } else {
                            if (isEnabled(LogType.D)) {
                                logD("MiniApp i18n resource is up-to-date.")
                            }
                        }
                    }
                }
            })
    }

    @Throws(IOException::class)
    private fun writeI18nFile(i18nRawString: String): JSONObject {
        val key = jobKey
        // The payload goes through buildDebugI18nJson with the miniAppId before parsing, so the
        // saved file holds that output rather than the raw response. Malformed JSON throws here
        // and reaches the caller's catch.
        val rawI18nData = JSON.parseObject(
            GZLI18nKeyDebugUtils.buildDebugI18nJson(
                i18nRawString,
                null,
                key.miniAppId
            )
        )
        // A payload can pass the caller's "{}" check and still parse to an empty object, which is
        // rejected here.
        if (rawI18nData == null || rawI18nData.isEmpty()) {
            throw ResourceJobException("No i18n data found for language: ${key.language}")
        } else {
            val file = File(i18nFilePath)
            if (file.exists().not()) {
                // The result of mkdirs is ignored. A failure to create the directory shows up as
                // createNewFile failing or throwing.
                file.parentFile?.mkdirs()
                if (file.createNewFile().not()) {
                    throw IOException("Failed to create i18n file at path: $i18nFilePath")
                }
            }
            // bufferedWriter truncates any existing content, and use closes the writer even if
            // write throws.
            file.bufferedWriter().use {
                it.write(rawI18nData.toJSONString())
                it.flush()
            }
            return rawI18nData
        }
    }

    companion object {
        /**
         * Appended to the cache file name after the language code.
         */
        private const val FILE_SUFFIX = ".json"
    }
}
