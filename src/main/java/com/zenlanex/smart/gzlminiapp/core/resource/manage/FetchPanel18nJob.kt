/*
 * Fetches one product's panel i18n JSON for a single language, either from a cached file in the
 * mini app's sandbox i18n directory or from an asynchronous network request. runJob first tries
 * the cache unless the policy forces a request, and a parseable cached file is reported as success
 * at once. The request callbacks then report cancellation, error or success, and the local
 * successCalled flag stops a second report once the cache answer was sent. On a usable response,
 * saveI18nData prunes older files for the product, keeps only the requested language, writes it to
 * i18nFilePath and returns the filtered object.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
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
 * A resource job keyed by PanelI18nKey that yields a PanelI18nArtifact, and logs under a tag that
 * includes the job id.
 */
internal class FetchPanel18nJob(jobKey: PanelI18nKey) : BaseResourceJob<PanelI18nKey, PanelI18nArtifact>(jobKey),
    Loggable by Tag("FetchPanel18nJob(#{id})") {

    /**
     * Lazy, so the sandbox is only looked up when a path is first needed.
     */
    private val i18nBaseDirPath by lazy {
        val sandbox = GZLSandboxMiniApp.getInstance()
        sandbox.getI18nDir(jobKey.miniAppId)
    }

    /**
     * The prefix shared by every language file of one product version, productId_timestamp_;
     * saveI18nData relies on this layout when pruning.
     */
    val i18nFileName = "${jobKey.productId}_${jobKey.timestamp}_"

    /**
     * For example, productId p1, timestamp 100 and language en give <dir>/p1_100_en.json.
     */
    val i18nFilePath by lazy {
        i18nBaseDirPath + File.separator + i18nFileName + "${jobKey.language}.json"
    }

    /**
     * Listeners are notified right after the base class cancels the children, instead of waiting
     * for a callback.
     */
    override fun cancelChildJobs() {
        super.cancelChildJobs()
        notifyCanceled()
    }

    override fun runJob(policy: ResourcePolicy) {

        val panelI18nResourceFile = File(i18nFilePath)

        // Set once the cached file has been reported, so later download failures stay silent and a
        // refreshed download is saved without a second success.
        var successCalled = false

        // FORCE_REQUEST skips the cache even when the file exists.
        if (panelI18nResourceFile.exists() && policy != ResourcePolicy.FORCE_REQUEST) {

            val i18nData = GZLFileUtils.readFileAsString(i18nFilePath)

            if (i18nData.isNullOrEmpty()) {
                if (isEnabled(LogType.W)) {
                    logW("Panel i18n file exists but is empty: $i18nFilePath")
                }
            } else {
                // A parse failure becomes null, so a corrupt cache falls through to the download.
                val jsonObj = kotlin.runCatching { JSON.parseObject(i18nData) }.getOrNull()
                if (jsonObj == null) {
                    if (isEnabled(LogType.W)) {
                        logW("Panel i18n file already exists, but unable to parse the content: $i18nData")
                    }
                } else {
                    if (isEnabled(LogType.D)) {
                        logD("Panel i18n file already exists at $i18nFilePath")
                    }
                    // valid json here
                    successCalled = true
                    notifySuccess(
                        PanelI18nArtifact(
                            jobKey.miniAppId,
                            jobKey.productId,
                            jobKey.language,
                            i18nFilePath,
                            jsonObj
                        )
                    )
                    // Under any other non-force policy the cached result is already delivered, and
                    // the download below only refreshes the file.
                    if (policy == ResourcePolicy.CACHE_FIRST) {
                        // cache-first, return directly
                        return
                    }
                    // otherwise continue to request
                }
            }
        }

        if (isEnabled(LogType.D)) {
            logD("Starting downloading panel i18n resource, pid=${jobKey.productId}, ts=${jobKey.timestamp}, lang=${jobKey.language}")
        }

        // The job's outcome is reported from these callbacks, not when runJob returns.
        GZLAtopRequest.requestI18nAsync(
            jobKey.productId,
            object : OnResponseListener<String> {
            override fun onFailure(
                requestInfo: BusinessResponseWrapper?,
                data: String?,
                extra: String?
            ) {
                // Checked first, so a cancelled job never reports an error or a success.
                if (canceled) {
                    notifyCanceled()
                    return
                }

                val errMsg = "Failed to download panel i18n resource: ${requestInfo?.errorMsg}"
                if (isEnabled(LogType.E)) {
                    logE(errMsg)
                }
                if (!successCalled) {
                    notifyError(ResourceJobException(
                        MiniAppErrorDescription(10007, null),
                        errMsg
                    ))
                }
            }

            override fun onSuccess(
                requestInfo: BusinessResponseWrapper?,
                data: String?,
                extra: String?
            ) {
                if (canceled) {
                    notifyCanceled()
                    return
                }

                var i18nData = data
                // A false or null success flag, a null or empty body, and the bodies {} and true
                // all count as failure; isTrue turns a null flag into false.
                if (!requestInfo?.isSuccess.isTrue() || i18nData.isNullOrEmpty() || i18nData == "{}" || i18nData == "true") {
                    val errMsg = "Encountered an error while downloading panel i18n resource: ${requestInfo?.errorMsg}"
                    if (isEnabled(LogType.E)) {
                        logE(errMsg)
                    }
                    if (!successCalled) {
                        notifyError(ResourceJobException(
                            MiniAppErrorDescription(10007, null),
                            errMsg
                        ))
                    }
                } else {
                    try {
                        // i18nData cannot be null here because the condition above excluded it.
                        val jsonObj = saveI18nData(i18nData!!)
                        if (isEnabled(LogType.D)) {
                            logD("Downloading panel i18n resource success")
                        }
                        if (!successCalled) {
                            notifySuccess(
                                PanelI18nArtifact(
                                    jobKey.miniAppId,
                                    jobKey.productId,
                                    jobKey.language,
                                    i18nFilePath,
                                    jsonObj
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // Catches failures from pruning, processing, parsing and writing in
                        // saveI18nData.
                        val errMsg = "Failed to process and save panel i18n resource: ${e.message}"
                        if (isEnabled(LogType.E)) {
                            logE(errMsg)
                        }
                        if (!successCalled) {
                            notifyError(
                                ResourceJobException(
                                    MiniAppErrorDescription(10007, null),
                                    e
                            ))
                        }
                    }
                }
            }
        })
    }

    private fun FetchPanel18nJob.saveI18nData(data: String): JSONObject {
        // filter unnecessary i18n files
        val i18nDirFile = File(i18nBaseDirPath)
        if (i18nDirFile.exists() && i18nDirFile.isDirectory) {
            // listFiles can return null, in which case no pruning happens.
            i18nDirFile.listFiles()?.forEach { file ->
                if (file.name.startsWith("${jobKey.productId}_") && file.extension == "json") {
                    val fileProductId = file.name.split("_").let {
                        // p1_100_en.json splits into p1, 100 and en.json, giving 100; a name with
                        // a non-numeric or missing second segment gives -1.
                        if (it.size >= 3) it[1].toLongOrNull() ?: -1 else -1
                    }
                    // Every file of this product with a different timestamp is deleted, including
                    // other languages. This happens before the new data is checked, so a later
                    // failure still leaves the old files removed.
                    if (fileProductId != jobKey.timestamp) {
                        // delete the old i18n file
                        file.delete()
                    }
                }
            }
        }

        val productId = jobKey.productId
        val language = jobKey.language

        // Processed data that is null or empty aborts the save with a ResourceJobException.
        val processedI18nData = GZLI18nKeyDebugUtils.buildDebugI18nJson(data, productId, jobKey.miniAppId)

        if (processedI18nData.isNullOrEmpty()) {
            throw ResourceJobException("Processed i18n data is empty or null")
        }

        val jsonObj = JSON.parseObject(processedI18nData)

        // Removing through the iterator keeps only the top-level key equal to the language;
        // {"en":…,"fr":…} with en becomes {"en":…}.
        jsonObj?.run {
            val iterator = entries.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().key != language) {
                    iterator.remove()
                }
            }
        }

        // A missing or empty result means the response had no entry for this language.
        if (jsonObj == null || jsonObj.isEmpty()) {
            throw ResourceJobException("No i18n data found for language: $language")
        }

        // 保存文件
        val i18nFile = File(i18nFilePath)
        // Parent directories and the file are created when missing, and a false return from
        // createNewFile becomes an IOException.
        if (!i18nFile.exists()) {
            // 确保父目录存在
            i18nFile.parentFile?.mkdirs()

            // 创建文件
            if (!i18nFile.createNewFile()) {
                throw IOException("Failed to create i18n file at path: $i18nFilePath")
            }
        }
        // Overwrites the whole file in UTF-8 with the filtered JSON, so the cache holds only this
        // language.
        i18nFile.bufferedWriter(Charsets.UTF_8).use { out ->
            out.write(jsonObj.toJSONString())
            out.flush()
        }
        return jsonObj
    }

    /**
     * Null and false both count as false.
     */
    private fun Boolean?.isTrue(): Boolean = this == true
}
