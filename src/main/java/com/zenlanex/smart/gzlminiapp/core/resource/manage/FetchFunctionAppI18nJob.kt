/*
 * Loads one function app's i18n JSON for one language, first from a sandbox cache file and then
 * from the network. runJob reports a parseable cache at once unless the policy is FORCE_REQUEST,
 * and stops there under CACHE_FIRST; otherwise it still sends the request, passing the cached
 * version. The response callback saves new data through saveI18nData and reports through complete
 * or fail, which both post a check result to GZLFunctionI18nManager before notifying listeners.
 * cachedVersion is written by runJob and read in the callback, where it decides whether a network
 * result is reported or only logged.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLFunctionI18nManager
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLI18nKeyDebugUtils
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import java.io.File
import java.io.IOException

/**
 * FunctionApp i18n 拉取和保存任务。
 * ### 任务流程
 * 1. 读取缓存i18n文件，确认缓存有效性。
 * 2. 发起请求查询i18n资源信息。
 * 3. 校验资源是否存在。
 * 4. 存入磁盘。
 */
internal class FetchFunctionAppI18nJob(jobKey: FunctionAppI18nKey) :
    BaseResourceJob<FunctionAppI18nKey, FunctionAppI18nArtifact>(jobKey),
    Loggable by Tag("FetchFunctionAppI18nJob(#{id})") {

    /**
     * 此变量表示本地缓存的i18n文件version信息，用于判断是否需要更新资源。
     * 当文件不存在或加载失败时，为null，表示本地无有效的i18n缓存,需要强制更新。
     */
    @Volatile
    private var cachedVersion: String? = null

    /**
     * The directory is looked up in the sandbox for FUNCTIONAL downloads of this app, only on
     * first use.
     */
    private val i18nBaseDirPath: String by lazy {
        GZLSandboxMiniApp.getInstance().getTypedI18nDir(
            ResourceDownloadType.FUNCTIONAL,
            jobKey.functionAppId
        )
    }

    /**
     * i18n 文件存放路径
     */
    private val i18nFilePath by lazy {
        // For functionAppId "abc" and language "en" the path is <dir>/abc_en.json, so each
        // language keeps its own file.
        i18nBaseDirPath +
                File.separator +
                jobKey.functionAppId +
                "_" +
                jobKey.language +
                ".json"

    }

    companion object {
        /**
         * 保存 i18n 数据到本地文件。
         */
        @JvmStatic
        fun saveI18nData(job: FetchFunctionAppI18nJob, data: String): JSONObject {
            val key = job.jobKey
            // The raw response goes through the debug JSON builder before parsing, so the saved
            // JSON is the builder's output, not the raw body.
            val json = JSON.parseObject(
                GZLI18nKeyDebugUtils.buildDebugI18nJson(
                    data,
                    null,
                    key.functionAppId
                )
            )
            // An empty or null result throws before anything is written, so an existing cache file
            // is left untouched.
            if (json == null || json.isEmpty()) {
                throw ResourceJobException("No i18n data found for language: ${key.language}")
            }

            // 保存到本地文件
            val file = File(job.i18nFilePath)
            if (!file.exists()) {
                // The result of mkdirs is ignored; if the directory cannot be made, createNewFile
                // fails and an IOException surfaces.
                file.parentFile?.mkdirs()
                if (!file.createNewFile()) {
                    throw IOException("Failed to create i18n file at path: ${job.i18nFilePath}")
                }
            }
            // The writer truncates an existing file, so the stored content is replaced by the
            // re-serialised JSON, not appended.
            file.bufferedWriter(Charsets.UTF_8).use {
                it.write(json.toJSONString())
                it.flush()
            }
            // Returns the parsed object so the caller can complete with it without reading the
            // file back.
            return json
        }

    }

    override fun runJob(policy: ResourcePolicy) {
        //尝试使用本地缓存
        val i18nVersion = GZLMiniAppI18n.getLangVersion(
            ResourceDownloadType.FUNCTIONAL,
            jobKey.functionAppId,
            "",
            jobKey.language
        )
        val file = File(i18nFilePath)
        // The cache is skipped when the recorded version is missing or empty, the file is gone, or
        // FORCE_REQUEST is set; cachedVersion then stays null, so the network result alone decides
        // success or failure.
        if (i18nVersion.isNullOrEmpty() || !file.exists() || policy == ResourcePolicy.FORCE_REQUEST) {
            if (isEnabled(LogType.W)) {
                logW("I18n file is empty or does not exist: $i18nFilePath")
            }
        } else {
            // An empty or unreadable file falls through to the request with cachedVersion still
            // null.
            val i18nJson = GZLFileUtils.readFileAsString(i18nFilePath)
            if (!i18nJson.isNullOrEmpty()) {
                val result = runCatching {
                    JSON.parseObject(i18nJson)//验证缓存文件可用性
                }
                if (result.isSuccess && result.getOrNull() != null) {
                    if (isEnabled(LogType.D)) {
                        logD("FunctionApp i18n file already exists at $i18nFilePath")
                    }
                    // Success is reported before any request; afterwards onSuccess only refreshes
                    // the file and does not call complete again.
                    complete(result.getOrThrow())
                    // cachedVersion is set only after the cached file has parsed, so a non-null
                    // value means a success was already reported.
                    cachedVersion = i18nVersion
                    if (policy == ResourcePolicy.CACHE_FIRST) {
                        return
                    }
                } else {
                    if (isEnabled(LogType.W)) {
                        logW("Failed to parse existing i18n file: $i18nFilePath")
                    }
                }
            }
        }
        if (isEnabled(LogType.D)) {
            logD("Starting downloading FunctionApp i18n resource, functionAppId=${jobKey.functionAppId}, language=${jobKey.language}, cachedVersion=$cachedVersion")
        }

        //请求最新资源
        GZLAtopRequest.requestMiniAppI18nAsync(
            jobKey.functionAppId,
            jobKey.language,
            cachedVersion,
            object : OnResponseListener<Any?> {
                // A failed request is reported through fail whatever cachedVersion holds.
                override fun onFailure(
                    wrapper: BusinessResponseWrapper?,
                    data: Any?,
                    method: String?
                ) {
                    val message = "Failed to download FunctionApp i18n resource: ${wrapper?.errorMsg}"
                    fail(null, message)
                }

                override fun onSuccess(
                    wrapper: BusinessResponseWrapper?,
                    data: Any?,
                    method: String?
                ) {
                    val result = data as? String
                    // Data counts as new only when the wrapper succeeds and the body is a
                    // non-empty String other than "{}" or "true"; a non-String body becomes null
                    // and fails this test.
                    if (wrapper?.isSuccess == true && !result.isNullOrEmpty() && result != "{}" && result != "true") {
                        // 下载成功，处理数据并保存到本地
                        if (cachedVersion != null) {
                            if (isEnabled(LogType.D)) {
                                logD("FunctionApp i18n resource is updated.")
                            }
                            try {
                                // With a cache already reported, a save failure is only logged,
                                // leaving the old file and the earlier success in place.
                                saveI18nData(this@FetchFunctionAppI18nJob, result)
                            } catch (e: Exception) {
                                if (isEnabled(LogType.W)) {
                                    logW("Failed to save updated FunctionApp i18n resource: ${e.message}")
                                }
                            }
                        } else {
                            try {
                                val o = saveI18nData(this@FetchFunctionAppI18nJob, result)
                                complete(o)
                            } catch (e: Exception) {
                                // 如果处理结果时发生异常则返回错误
                                fail(e, "Failed to process and save FunctionApp i18n resource: ${e.message}")
                            }
                        }
                    }else{
                        // A response with no new data keeps the cached copy when one exists;
                        // without a cache it becomes an error carrying the raw body.
                        if (cachedVersion != null) {
                            if (isEnabled(LogType.D)) {
                                logD("FunctionApp i18n resource is up-to-date.")
                            }
                        } else {
                            fail(null, "Failed to download FunctionApp i18n resource: ${result}")
                        }
                    }
                }
            })
    }

    /**
     * The artifact's version comes from the JSON's "version" field, which fastjson returns as null
     * when absent; the path is the expected cache path.
     */
    private fun complete(i18nResult: JSONObject){
        if (isEnabled(LogType.D)) {
            logD("Downloading FunctionApp i18n resource success")
        }
        //发送通知
        GZLFunctionI18nManager.postI18nResult(GZLCheckResult<Any?>(true,jobKey.functionAppId))
        // Listeners are notified only after the check result has been posted.
        notifySuccess(
            FunctionAppI18nArtifact(
                jobKey.functionAppId,
                i18nResult.getString("version"), jobKey.language,
                i18nFilePath,i18nResult
            )
        )
    }

    /**
     * Every failure uses error code 10007, posts a false check result, and then notifies listeners
     * with the optional cause.
     */
    private fun fail(e: Exception?, message: String){
        if (isEnabled(LogType.E)) {
            logE(message)
        }
        //发送通知
        GZLFunctionI18nManager.postI18nResult(GZLCheckResult<Any?>(false,jobKey.functionAppId))

        notifyError(
            ResourceJobException(
                MiniAppErrorDescription(10007, null),
                message,
                e
            )
        )
    }

    /**
     * Cancelling children also notifies listeners of cancellation, after the base class has done
     * its own cancelling.
     */
    override fun cancelChildJobs() {
        // 取消子任务并通知取消状态
        super.cancelChildJobs()
        notifyCanceled()
    }


}
