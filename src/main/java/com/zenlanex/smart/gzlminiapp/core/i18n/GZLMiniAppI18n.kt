/*
 * Keeps a mini app's language JSON on disk and in memory. needUpdateI18n loads a cached file and
 * starts a background refresh, while checkLangUpdate fetches and writes the file in one blocking
 * call. updateI18n fetches asynchronously and hands the body to saveLangFile. Fetched bodies pass
 * through GZLI18nKeyDebugUtils.buildDebugI18nJson, and both write paths call deleteLangFile before
 * writing. Loaded JSON goes to the shared i18nJson field and to the matching mini app's
 * langConfig.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object GZLMiniAppI18n {
    /**
     * The most recently loaded or saved language JSON. needUpdateI18n sets it after a cached file
     * parses, and saveLangFile sets it after a write; nothing here clears it.
     */
    var i18nJson: JSONObject? = null

    /**
     * Reads the cached file at the typed path and returns its "version" field as text. A missing
     * file, a body that does not parse or parses to null, or a missing field all give null.
     */
    @JvmStatic
    fun getLangVersion(resourceType:ResourceDownloadType,miniAppId: String?, channelId: String?, langKey: String?):String?{
        val path = getLangFilePath(resourceType,miniAppId, channelId, langKey)
        if(!GZLFileUtils.fileExists(path)){
            return null
        }
        val content = GZLFileUtils.readFileAsString(path)
        try {
            val json = JSON.parseObject(content)
            json?.let{
                return it["version"]?.toString()
            }
        }catch (e:Exception) {
            // unreadable file: no version
        }
        return null
    }
    /**
     * 需要更新i18n返回true，不需要更新返回false
     */
    @JvmStatic
    fun needUpdateI18n(miniAppId: String?,
                       channelId: String?,
                       version: String?,
                       langKey: String?,
                       devId: String?,
    ): Boolean = runBlocking {
        // A null or "0" version returns true at once, touching neither disk nor network.
        // runBlocking holds the calling thread only for the disk read below, not for the network
        // refresh it starts.
        if(version == null || "0"==version){
            //未设置多语言，直接返回成功
            return@runBlocking true
        }
        val langFilePath = getLangFilePath(ResourceDownloadType.MINIAPP,miniAppId, channelId, langKey)
        val isLangFileExist = GZLFileUtils.fileExists(langFilePath)
        // When a cached file exists, it is loaded into memory first. A refresh then starts in the
        // background with no callback, and the method returns false, so the caller does not wait
        // on the network. A cached file that does not parse counts as missing.
        if(!isLangFileExist ){
            //多语言文件不存在，需要更新
            true
        }else{
            //多语言文件存在
            val loaded = withContext(Dispatchers.IO){
                // The read uses the path from getLangFilePathByApp, while the existence check
                // above used getLangFilePath with the MINIAPP type.
                val langData = GZLFileUtils.readFileAsString(getLangFilePathByApp(miniAppId, channelId, langKey))
                val json = try {
                    JSON.parseObject(langData)
                } catch (e: Exception) {
                    return@withContext false
                }
                i18nJson=json
                // devId selects the mini app instance; if none is returned, only the shared
                // i18nJson is updated.
                val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId,devId)
                miniApp?.langConfig = json
                true
            }
            if (!loaded) {
                return@runBlocking true
            }
            //更新i18n
            updateI18n(miniAppId, channelId, version, langKey,devId,null)
            false
        }
    }

    /**
     * Checks and downloads the i18n file of a functional resource.
     */
    suspend fun needUpdateFunctionalI18n(miniAppId: String?, channelId: String?, version: String?, langKey: String?): GZLCheckResult<String> =
        withContext(Dispatchers.IO) {
            // Runs the blocking request and file write on the IO dispatcher and returns
            // checkLangUpdate's result unchanged.
            checkLangUpdate(ResourceDownloadType.FUNCTIONAL, miniAppId, channelId, version, langKey)
        }

    fun checkLangUpdate(resourceType:ResourceDownloadType,miniAppId: String?, channelId: String?, version: String?, langKey: String?): GZLCheckResult<String> {
        GZLLog.logInfo("MiniAppCheck","updateI18n==miniAppId=$miniAppId,version=$version,langKey=$langKey")
        // Blocking request. A null result, or a response whose isSuccess is not true, falls
        // through to the failure result at the end.
        val result = GZLAtopRequest.requestMiniAppI18nSync(miniAppId,langKey, version)

        if (result?.bizResponse != null && result.bizResponse.isSuccess != null&&result.bizResponse.isSuccess==true) {
            val langData = result.bizResult as CharSequence?
            if(!langData.isNullOrEmpty()&& "{}"!=result.bizResult&& "true"!=result.bizResult){
                GZLLog.logInfo("MiniAppCheck","saveLangFile invoke")
                val finalJson = GZLI18nKeyDebugUtils.buildDebugI18nJson(result.bizResult as String, null, miniAppId?:"")
                return writeLangFile(resourceType!!,miniAppId, channelId, finalJson?:"", langKey)
            }else{
                GZLLog.logWarn("MiniAppCheck","no saveLangFile")
                return GZLCheckResult(true,result.bizResult as String?)
            }
        }
        // Error code and message come from the response when present; otherwise both are null.
        return GZLCheckResult(false,result?.bizResponse?.errorCode,result?.bizResponse?.errorMsg)
    }
    /** Fetches the app's latest language file in the background; the update saves it. */
    @JvmStatic
    fun downloadI18nResource(type: ResourceDownloadType, miniAppId: String?, channelId: String?, langKey: String?) {
        // With a null version, devId and callback, the refresh runs unobserved and saveLangFile
        // looks up the app with a null devId.
        updateI18n(miniAppId, channelId, null, langKey, null, null)
    }

    @JvmStatic
    fun updateI18n(miniAppId: String?,
                   channelId: String?,
                   version: String?,
                   langKey: String?,
                   devId: String?,
                   callback: IGZLResultCallback2<GZLCheckResult<Any>>?) {
        GZLLog.logInfo("launch step","updateI18n==miniAppId=$miniAppId,version=$version,langKey=$langKey")
        // Both callbacks read the response body from extraInfo; the third argument t is not read.
        GZLAtopRequest.requestMiniAppI18nAsync(miniAppId,langKey,version, object : OnResponseListener<Any?> {
            override fun onFailure(responseWrapper: BusinessResponseWrapper?, extraInfo: Any?, t: String?) {
                val langData = extraInfo as String?

                GZLLog.logInfo("launch step","not panel lang download failure."+responseWrapper?.errorMsg)
                // Failure reports the wrapper's code and message, so a null wrapper gives a result
                // with both null.
                val checkResult: GZLCheckResult<Any> = GZLCheckResult(false,responseWrapper?.errorCode,responseWrapper?.errorMsg)
                callback?.onFail(checkResult)
            }

            override fun onSuccess(responseWrapper: BusinessResponseWrapper?, extraInfo: Any?, t: String?) {
                val langData = extraInfo as String?
                CommonUtils.logGzl("not panel lang download success.langData=",langData.toString(),"launch step")
                // Same acceptance rule as checkLangUpdate: explicit success plus a body other than
                // empty, "{}" or "true".
                if (responseWrapper != null
                    && responseWrapper.isSuccess==true
                    && !TextUtils.isEmpty(langData)
                    && "{}"!=langData
                    && "true"!=langData
                ) {
                    GZLLog.logInfo("launch step","saveLangFile invoke")
                    val finalJson = GZLI18nKeyDebugUtils.buildDebugI18nJson(langData, null, miniAppId?:"")
                    // If the debug build returns null, an empty string reaches saveLangFile, which
                    // deletes the old file and reports code "10007" without writing.
                    saveLangFile(miniAppId, channelId, finalJson?:"", langKey,devId,callback)
                } else {
                    GZLLog.logWarn("launch step","no saveLangFile")
                    // Nothing to save still counts as success, with no data in the result.
                    val checkResult: GZLCheckResult<Any> = GZLCheckResult(true)
                    callback?.onSuccess(checkResult)
                }
            }
        })
    }

    fun writeLangFile(
        resourceType:ResourceDownloadType,
        miniAppId: String?,
        channelId: String?,
        langData: String,
        langKey: String?
    ): GZLCheckResult<String>  {
        // 多语言资源-基础信息
        deleteLangFile(resourceType,miniAppId, channelId, langKey)
        // The old file is already deleted here, so empty langData or a failed write leaves no file
        // at this path and returns code "10007" with an empty message.
        val dirLangFilePath: String = getLangFilePath(resourceType!!,miniAppId, channelId, langKey)
        if (!TextUtils.isEmpty(langData)) {
            val result1 = GZLFileUtils.writeBytesToFile(langData.toByteArray(),dirLangFilePath)
            if(result1){
                // The fourth argument carries the written text back to callers of checkLangUpdate.
                return GZLCheckResult(true,null,null,langData)
            }
        }
        return GZLCheckResult(false,"10007","")
    }

    fun saveLangFile(
        miniAppId: String?,
        channelId: String?,
        langData: String,
        langKey: String?,
        devId: String?,
        callback: IGZLResultCallback2<GZLCheckResult<Any>>?) {
        // runBlocking holds the calling thread (the response listener's thread when called from
        // updateI18n) until the disk work and in-memory update finish, so the callback fires
        // before this method returns.
        runBlocking {
            val absLangFilePath = withContext(Dispatchers.IO) {
                GZLLog.logInfo("launch step","saveLangFile...")
                // Deletes at the typed MINIAPP path, then writes at the path from
                // getLangFilePathByApp.
                deleteLangFile(ResourceDownloadType.MINIAPP, miniAppId, channelId, langKey)
                val langFilePath = getLangFilePathByApp(miniAppId, channelId, langKey)
                if (!TextUtils.isEmpty(langData)) {
                    if (GZLFileUtils.writeBytesToFile(langData.toByteArray(), langFilePath)) {
                        return@withContext langFilePath
                    }
                }
                // null means either empty langData or a failed write.
                null
            }
            if(!absLangFilePath.isNullOrEmpty()){
                GZLLog.logInfo("launch step","saveLangFile success")
                // Parses the same text that was just written, so memory matches the file on disk.
                val json = JSON.parseObject(langData)
                i18nJson=json
                val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId,devId)
                miniApp?.langConfig = json
                val checkResult: GZLCheckResult<Any> = GZLCheckResult(true)
                callback?.onSuccess(checkResult)
            }else{
                callback?.onFail(GZLCheckResult(false,"10007",""))
            }

        }
    }


    fun deleteLangFile(type:ResourceDownloadType,miniAppId: String?, channelId: String?, langKey: String?) {
        // A null id does nothing, and the result of delete is ignored.
        if (miniAppId == null) return
        val langFile = File(getLangFilePath(type,miniAppId, channelId, langKey))
        //删除
        if (langFile.exists()) {
            langFile.delete()
        }
    }

    fun getLangFilePath(type:ResourceDownloadType,miniAppId: String?, channelId: String?, langKey: String?): String {
        // A null id gives an empty path instead of throwing.
        if (miniAppId == null) return ""
            // Example: miniAppId "abc", channelId "ch1" and langKey "en" give the name abc_ch1 and
            // the file abc_ch1_en.json in the typed i18n dir for that name. An empty or null
            // channelId gives abc_en.json, and a null langKey is written as "null".
            var name = miniAppId
            if (!TextUtils.isEmpty(channelId)) {
                name += "_$channelId"
            }
            return GZLSandboxMiniApp.getInstance().getTypedI18nDir(type,name) + File.separator + name + "_" + langKey + ".json"
    }

    @JvmStatic
    fun getLangFilePathByApp(miniAppId: String?, channelId: String?, langKey: String?): String {
        if (miniAppId == null) return ""
        var name = miniAppId
        if (!TextUtils.isEmpty(channelId)) {
            name += "_$channelId"
        }
        // Same file name as getLangFilePath, but placed under getI18nDir(name), which takes no
        // resource type.
        return GZLSandboxMiniApp.getInstance().getI18nDir(name) + File.separator + name + "_" + langKey + ".json"
    }
}
