/*
 * Decides, for each functional sub mini-program attached to a host MiniApp, whether its package
 * must be downloaded. When needed it fetches the sub-program's info from the backend, downloads it
 * and then loads its config. fetchFunctionEntryInfo fills miniApp.functionAppMap from the config's
 * functionalPages, resolving entry codes and stored info. downloadFunctionals then walks that map,
 * starts one IO coroutine per entry and awaits only the entries that the host id or page path
 * marks as required. requestFunctionalInfo makes the synchronous info request and records versions
 * the backend rejects, and downloadFunctional downloads the package and stores its info on
 * success.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckExtraUtils
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.download.GZLPkgDownloadManager
import com.zenlanex.smart.gzlminiapp.core.functional.EventDefineOfGZLInnerFunctionalEvent
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLFunctionTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 功能性小程序 安装/升级管理
 */
class GZLMiniAppFunctionalPackage {

    /**
     * Read only by the preview check in downloadFunctionals: a forced preview re-download applies
     * only when this builder is set and has appInfo. It is separate from the builder passed into
     * that method.
     */
    var checkBuilder: BaseEntranceCheck.CheckBuilder? = null
    /**
     * Shared by all entries: after each successful download its loadFunctionConfig is called from
     * that entry's IO coroutine, so calls for different entries can overlap.
     */
    val functionLoader = FunctionLoader()

    /**
     * 小程序信息请求参数构建
     */
    private val atopRequest by lazy { GZLAtopRequest() }

    companion object {

        @Volatile
        private var instance: GZLMiniAppFunctionalPackage? = null

        fun getInstance(): GZLMiniAppFunctionalPackage {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second null check inside synchronized stops two threads from each creating
            // one.
            return instance ?: synchronized(this) {
                instance ?: GZLMiniAppFunctionalPackage().also { instance = it }
            }
        }

        /**
         * 下载结果
         */
        fun downloadFunctional(
            miniAppInfo: MiniAppInfo?,
            miniApp: MiniApp?
        ): GZLCheckResult<MiniAppInfo> {
            // Any RuntimeException from building or downloading is logged and mapped to code
            // 10011, so a failed result is returned instead of thrown; other exceptions still
            // propagate.
            val resultCode: Int = try {
                GZLPkgDownloadManager.Builder().also {
                    it.miniAppInfo = miniAppInfo
                    it.miniApp = miniApp
                    it.pkgType = ResourceDownloadType.FUNCTIONAL
                }.build().downloadPackage()
            } catch (e: RuntimeException) {
                GZLLog.e("GZLMiniAppFunctionalPackage", e.message)
                10011
            }
            // Only code 90909090 counts as success. The code is returned as a string errorCode,
            // which downloadFunctionals converts back with toInt.
            val isSuccess = resultCode == 90909090

            //如果下载成功， 需要保存基础信息
            if (isSuccess && miniAppInfo != null) {
                // Storing under the FUNCTIONAL type lets fetchFunctionEntryInfo find this info
                // again through getTypedMiniAppInfo.
                GZLStorageManager.saveTypedMiniAppInfo(ResourceDownloadType.FUNCTIONAL, miniAppInfo)
            }
            // data holds the passed info even on failure, so callers must check isSuccess before
            // using it.
            return GZLCheckResult(isSuccess, resultCode.toString(), null, miniAppInfo)
        }

        /**
         * Fills miniApp.functionAppMap, which downloadFunctionals reads; it returns success at
         * once when the map is empty.
         */
        fun fetchFunctionEntryInfo(miniApp: MiniApp) {
            val pages = miniApp.miniAppConfig?.functionalPages
            //配置信息为空时，没必要进行解析处理
            if (pages.isNullOrEmpty()) {
                return
            }

            //构建[MiniFunctionApp]对象
            pages.entries.forEach {
                // appId falls back to an empty string. If an entry code does not replace it, the
                // entry is skipped with an error log.
                var miniProgramId = it.value.appId ?: ""
                var specialVersion = it.value.version
                val versionType = it.value.versionType

                //查找truth miniProgramId
                if (!it.value.entryCode.isNullOrEmpty()) {
                    // A successful code-config lookup with data overrides both the id and the
                    // version from the page config; a failed lookup keeps the page values.
                    val codeConfigResult = GZLCodeConfig.getConfigResult(it.value.entryCode)
                    val codeConfig = codeConfigResult.data as CodeConfigInfo?
                    if (codeConfigResult.isSuccess && codeConfig != null) {
                        miniProgramId = codeConfig.miniprogramId
                        specialVersion = codeConfig.miniprogramVersion
                    }
                }
                // Finds FUNCTIONAL info stored earlier for this id and version, as saved by
                // downloadFunctional or requestFunctionalInfo.
                var miniAppInfo = GZLStorageManager.getTypedMiniAppInfo(
                    ResourceDownloadType.FUNCTIONAL,
                    miniProgramId,
                    specialVersion
                )
                //假如查找到， 判断状态是否是有效的
                if (miniAppInfo != null && miniAppInfo.isRemoved) {
                    // A stored entry flagged isRemoved is treated as absent. miniFunctionInfo then
                    // stays null, the file check in downloadFunctionals yields false, and a
                    // download follows unless the entry is lazyload or hits the preview rule.
                    miniAppInfo = null
                }

                if (miniProgramId.isNotEmpty()) {
                    val functionKey = it.value.key
                    val miniFunctionApp =
                        MiniFunctionApp(miniProgramId).apply {
                            miniFunctionInfo = miniAppInfo
                            this.specialVersion = specialVersion
                            this.versionType = versionType
                        }
                    // Entries without a key are built but dropped. When two pages share a key, the
                    // last one stays in the map.
                    if (!functionKey.isNullOrEmpty()) {
                        miniApp.functionAppMap[functionKey] = miniFunctionApp
                    }
                } else {
                    GZLLog.e(
                        "GZLMiniAppFunctionalPackage",
                        "$it fetch truth miniProgramId failed in method {fetchFunctionEntryInfo}"
                    )
                }
            }
        }

        /**
         * 判定数据库查询结果是否是同一个版本
         * 判定条件为小程序Id是否相同，附加版本号是否相同
         */
        fun isSameVersion(currentMiniAppInfo: MiniAppInfo?, channelId: String?, versionCode: String?): Boolean {
            // Null-aware comparison: info with id "a" and versionCode "2" matches channelId "a"
            // with versionCode null or "2", but not "3". A null info matches only a null
            // channelId.
            if (channelId != currentMiniAppInfo?.miniProgramId) {
                return false
            }
            // An unset version means any version of the same id is accepted.
            if (versionCode.isNullOrEmpty()) {
                return true
            }
            return versionCode == currentMiniAppInfo?.versionCode
        }
    }

    /******************************** 功能性小程序下载 ***********************************/

    /**
     * 功能性小程序下载入口
     */
    suspend fun downloadFunctionals(
        builder: BaseEntranceCheck.CheckBuilder
    ): GZLCheckResult<Int> {
        val miniApp = builder.miniApp
        // With no host or no functional entries there is nothing to do, and the default success
        // code is returned.
        if (miniApp == null || miniApp.functionAppMap.isEmpty()) {
            return GZLCheckResult<Int>(true, 90909090)
        }
        // result changes only when a required entry is awaited. Failures of non-required entries
        // never reach the caller, and with several required entries the last one awaited wins.
        var result: GZLCheckResult<Int> = GZLCheckResult<Int>(true, 90909090)
        miniApp.functionAppMap.forEach { functionAppItem ->
            val miniProgramId = functionAppItem.value.miniFunctionInfo?.miniProgramId

            //懒加载策略不需下载
            val shouldDownload = if (functionAppItem.value.strategy == "lazyload") {
                // Lazyload entries are never downloaded here, even when files are missing. They
                // still take the no-download branch, including its background update check.
                false

                //预览版本的小程序， 若randomNumber前后不一致，则强制更新
            } else if ((checkBuilder?.appInfo != null) &&
                (functionAppItem.value.versionType == "preview") &&
                functionAppItem.value.miniFunctionInfo?.functionalInfoVO?.randomNumber != miniApp.miniAppInfo?.functionalInfoVO?.randomNumber
            ) {
                // A preview entry is re-downloaded whenever its stored randomNumber differs from
                // the host's, regardless of existStatus or files on disk.
                true
                //否则检查下载状态， 若已经下载，直接进行安装
            } else {
                // existStatus false forces a download. Otherwise the host info must match this
                // entry's appId and specialVersion through isSameVersion and must share its
                // randomNumber.
                val isSameAppPkg = if (functionAppItem.value.existStatus) {
                    //判定下载信息
                    isSameVersion(
                        miniApp.miniAppInfo,
                        functionAppItem.value.appId,
                        functionAppItem.value.specialVersion
                    ) && functionAppItem.value.miniFunctionInfo?.functionalInfoVO?.randomNumber == miniApp.miniAppInfo?.functionalInfoVO?.randomNumber
                } else {
                    false
                }

                //判定包文件是否存在， 假如被清空或者异常
                val isExistingFiles = if (functionAppItem.value.miniFunctionInfo != null) {
                    // The directory is resolved from the stored info and its randomNumber; only a
                    // non-empty directory counts as installed.
                    val rootPath = GZLSandboxMiniApp.getInstance().getPkgRootDir(
                        ResourceDownloadType.FUNCTIONAL,
                        functionAppItem.value.miniFunctionInfo as MiniAppInfo,
                        functionAppItem.value.miniFunctionInfo?.functionalInfoVO?.randomNumber
                    )
                    val pkgRootDirFiles = File(rootPath)
                    CheckExtraUtils.logFunctionMessage("check ${functionAppItem.value.appId} ${pkgRootDirFiles.path} files status")
                    pkgRootDirFiles.let {
                        // listFiles returns null on an I/O error, which isNullOrEmpty treats the
                        // same as an empty directory.
                        it.exists() && it.isDirectory && !it.listFiles().isNullOrEmpty()
                    }
                } else {
                    false
                }

                CheckExtraUtils.logFunctionMessage(
                    """
            function ${functionAppItem.value.appId} download status: 
            1. resource files exist: $isExistingFiles
            2. functionApp.existStatus: ${functionAppItem.value.existStatus}
            3. isSameAppPkg: $isSameAppPkg
        """.trimIndent()
                )
                // Downloads when any check fails. For example, existStatus true and the same
                // package but an empty directory gives false || false || true = true.
                !functionAppItem.value.existStatus || !isSameAppPkg || !isExistingFiles
            }

            // Each entry runs in its own IO scope with no parent. Coroutines for entries that are
            // not awaited keep running after this method returns and are not cancelled with the
            // caller.
            val downloadResult = CoroutineScope(Dispatchers.IO).async {
                /**
                 * 需要下载, 流程如下：
                 * 请求信息 -> 下载 -> 加载配置
                 */
                val functionDownloadResult: GZLCheckResult<Int> = if (shouldDownload) {
                    CheckExtraUtils.logFunctionMessage("$miniProgramId is not exist, should download")
                    val currentMiniApp = builder.miniApp
                    // The entry is looked up again by key from builder.miniApp. If the host or the
                    // entry is missing, the check ends as success without data and
                    // miniFunctionInfo is left unchanged.
                    val functionApp = currentMiniApp?.functionAppMap?.get(functionAppItem.key)
                    val packageResult: GZLCheckResult<MiniAppInfo> = run packageCheck@{
                        if (currentMiniApp == null || functionApp == null) {
                            return@packageCheck GZLCheckResult<MiniAppInfo>(true)
                        }
                        //根据情形选择检查信息
                        val currentMiniAppInfo: MiniAppInfo? =
                            if (!isSameVersion(
                                    currentMiniApp.miniAppInfo,
                                    functionApp.appId,
                                    functionApp.specialVersion
                                )
                            ) {
                                // When the host info does not match the entry's id and version,
                                // fresh info is requested. A preview entry inside an
                                // experience-version host asks for the experience engine mode.
                                val requestFunctionalInfo =
                                    if (functionApp.versionType == "preview"
                                        && GZLMiniAppUtil.isExperienceVersion(currentMiniApp.miniAppInfo)
                                    ) {
                                        requestFunctionalInfo(
                                            functionApp,
                                            currentMiniApp,
                                            builder.entranceCode,
                                            functionApp.specialVersion,
                                            "experience"
                                        )
                                    } else {
                                        requestFunctionalInfo(
                                            functionApp,
                                            currentMiniApp,
                                            builder.entranceCode,
                                            functionApp.specialVersion
                                        )
                                    }

                                //后台接口请求情形
                                if (!requestFunctionalInfo.isSuccess || requestFunctionalInfo.data == null) {
                                    CheckExtraUtils.logFunctionDetail("checkinfo failed for ${functionApp.appId}")
                                    // A failed request ends the check with code 10010 and no data,
                                    // and nothing is downloaded.
                                    return@packageCheck GZLCheckResult<MiniAppInfo>(false, "10010", null, null)
                                }
                                requestFunctionalInfo.data as MiniAppInfo
                            } else if (functionApp.miniFunctionInfo?.isIDEType == true) {
                                //IDE情形
                                functionApp.miniFunctionInfo
                            } else {
                                // Reached when the host info already matches the entry and the
                                // stored info is not IDE type; the host's own info is then
                                // downloaded.
                                currentMiniApp.miniAppInfo
                            }

                        //下载包文件
                        if (currentMiniAppInfo == null) {
                            // A null from the IDE branch or the host branch fails here without a
                            // code being set.
                            GZLCheckResult<MiniAppInfo>(false)
                        } else {
                            //子小程序下载实现
                            downloadFunctional(currentMiniAppInfo, currentMiniApp)
                        }
                    }
                    if (packageResult.isSuccess && packageResult.data != null) {
                        // Written back to the map entry, so later runs compare against the info
                        // that was just downloaded.
                        functionAppItem.value.miniFunctionInfo = packageResult.data
                    }
                    // The string errorCode is turned back into an Int as data; the success check
                    // below compares that data with 90909090.
                    GZLCheckResult<Int>(
                        packageResult.isSuccess,
                        packageResult.errorCode,
                        packageResult.errorMessage,
                        packageResult.errorCode.toInt()
                    )
                } else {
                    /**
                     * 不需下载，后台检查是否有新版本
                     */
                    CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
                        GZLLog.e("GZLMiniAppFunctionalPackage", e.message)
                    }).launch {
                        // Background update check. It is launched in its own scope with a handler
                        // that only logs, so its failures never change the returned result.
                        val currentMiniApp = builder.miniApp
                        val functionApp = currentMiniApp?.functionAppMap?.get(functionAppItem.key)
                        val specialVersion = functionApp?.specialVersion

                        //仅未指定版本时检查更新
                        if (currentMiniApp != null && functionApp != null && specialVersion.isNullOrEmpty() && functionApp.miniFunctionInfo != null) {
                            val requestFunctionalInfo =
                                if (functionApp.versionType == "preview"
                                    && GZLMiniAppUtil.isExperienceVersion(currentMiniApp.miniAppInfo)
                                ) {
                                    requestFunctionalInfo(
                                        functionApp,
                                        currentMiniApp,
                                        builder.entranceCode,
                                        functionApp.specialVersion,
                                        "experience"
                                    )
                                } else {
                                    requestFunctionalInfo(
                                        functionApp,
                                        currentMiniApp,
                                        builder.entranceCode,
                                        functionApp.specialVersion
                                    )
                                }
                            if (requestFunctionalInfo.isSuccess && requestFunctionalInfo.data != null) {
                                // Any differing versionCode, not only a higher one, triggers
                                // downloadFunctional. The entry's miniFunctionInfo is not updated
                                // here.
                                if (functionApp.miniFunctionInfo?.versionCode != requestFunctionalInfo.data?.versionCode) {
                                    //非一致版本号， 升级操作
                                    requestFunctionalInfo.data?.let {
                                        downloadFunctional(it, currentMiniApp)
                                    }
                                }
                            }
                        }
                    }

                    // Returned at once, before the background check finishes, so the config loaded
                    // below comes from the existing package.
                    GZLCheckResult<Int>(true, 90909090)
                }

                // Config is loaded only on the success code. This always holds in the no-download
                // branch, so an existing package is always loaded.
                if (functionDownloadResult.isSuccess && functionDownloadResult.data == 90909090) {
                    CheckExtraUtils.logFunctionMessage("function ${functionAppItem.value.miniFunctionInfo?.miniProgramId} download package success")
                    functionLoader.loadFunctionConfig(miniApp, functionAppItem.key)
                } else {
                    CheckExtraUtils.logFunctionDetail("function $miniProgramId fetch info and download failed")
                }

                //发送下载结束事件
                val eventData = GZLCheckResult(
                    functionDownloadResult.isSuccess,
                    FunctionResultBean(functionAppItem.key)
                )
                // Sent for every entry, success or failure, keyed by the map key, so listeners
                // also learn the outcome of entries that are not awaited.
                ThingLiveBus.of(EventDefineOfGZLInnerFunctionalEvent::class.java).functionalDownload().send(eventData)
                functionDownloadResult
            }

            //检查是否是必要的功能性小程序
            val pagePath = miniApp.pagePath
            // An entry is required when its stored id equals the host id, or its key equals the id
            // parsed from the host page path. miniProgramId is null when no info is stored, so
            // then only the path can mark it.
            val isRequiredFunction = miniProgramId == miniApp.miniAppId
            val functionIdFromPagePath = GZLFunctionalUtils.getMiniAppIdFromPath(pagePath)
            val isRequiredFromPath = !functionIdFromPagePath.isNullOrEmpty() && functionAppItem.key == functionIdFromPagePath
            CheckExtraUtils.logFunctionMessage("Is function required? miniappId=" + miniApp.miniAppId + ", functionAppId=" + miniProgramId + ", functionKey=" + functionAppItem.key + ", path=$pagePath")
            if (isRequiredFunction || isRequiredFromPath) {
                CheckExtraUtils.logFunctionMessage("function $miniProgramId is required, need await")
                // Awaiting happens inside the loop, so later entries start only after a required
                // one finishes, while entries already started run in parallel.
                result = downloadResult.await()
            }
        }
        return result
    }

    private fun requestFunctionalInfo(
        miniFunctionApp: MiniFunctionApp,
        miniApp: MiniApp?,
        entranceCode: String?,
        specialVersion: String?,
        engineMode: String? = null
    ): GZLCheckResult<MiniAppInfo?> {
        val panelId = miniApp?.panelId
        //获取小程序Info信息
        val mode = if (engineMode.isNullOrEmpty()) {
            // An empty engineMode is sent as null, the same as an omitted one.
            null
        } else {
            engineMode
        }
        // Blocking request on the calling thread; downloadFunctionals calls it from IO coroutines.
        // A null wrapper fails with null data and no tracking.
        val wrapper = GZLWrapper.syncRequest(
            "thing.m.miniprogram.info.get",
            "4.0",
            GZLAtopRequest.buildRequestParams(
                miniFunctionApp.appId,
                "",
                entranceCode,
                miniApp?.frameworkInfo?.jssdkVersion,
                specialVersion,
                mode,
                panelId
            ) as Map<String, Any>,
            MiniAppInfo::class.java
        ) ?: return GZLCheckResult<MiniAppInfo?>(false, null)
        // The response counts as failed when the business response is not successful or the result
        // has no functionalInfoVO.
        if (wrapper.bizResponse?.isSuccess != true
            || (wrapper.bizResult as MiniAppInfo?)?.functionalInfoVO == null
        ) {
            //*start: for track*//
            GZLBasicTrackUtils.trackEvent(
                "2040a8820454fa86e1a95e4a61085472",
                HashMap<String, Any?>().apply {
                    //取用缓存的父小程序参数
                    val miniFunctionInfo = miniFunctionApp.miniFunctionInfo
                    // Tracking params are cached per stored miniProgramId and built once. A
                    // missing or null cache value rebuilds them, including the parent container
                    // key. The key is null when the entry has no stored info.
                    val key = miniFunctionInfo?.miniProgramId
                    if (!GZLFunctionTrackUtils.parentParamsCache.containsKey(key)
                        || GZLFunctionTrackUtils.parentParamsCache[key] == null
                    ) {
                        val infoMap =
                            GZLFunctionTrackUtils.buildMiniAppParams(miniFunctionInfo)

                        //添加父小程序信息
                        infoMap["_PARENT_CONTAINER_UNI_KEY_"] =
                            GZLMiniAppTrackUtils.getContainerKey(miniApp?.miniAppId)
                        GZLFunctionTrackUtils.parentParamsCache[key] = infoMap
                    }
                    GZLFunctionTrackUtils.parentParamsCache[key]?.let { putAll(it) }
                    put("errorMsg", wrapper.bizResponse?.errorMsg)
                    put("source", "functional")
                }
            )
            //*end: for track*//

            //小程序信息请求版本异常，做本地清理动作
            if ("MINIPROGRAM_VERSION_NOT_SUPPORT" == wrapper.bizResponse?.errorCode) {
                // On this error code, any returned info is flagged isRemoved and stored, so
                // fetchFunctionEntryInfo later drops it and forces a fresh download.
                with(wrapper.bizResult as MiniAppInfo?) {
                    //若请求由于后台废弃此版本， 仍然需要存储当前的版本已被废弃
                    this?.isRemoved = true
                    if (this != null) {
                        GZLStorageManager.saveTypedMiniAppInfo(ResourceDownloadType.FUNCTIONAL, this)
                    }
                }
            }
            CheckExtraUtils.logFunctionDetail("checkinfo failed for ${miniFunctionApp.appId} : ${wrapper.bizResponse?.isSuccess} == ${(wrapper.bizResult as MiniAppInfo?)?.toString()}")
            // Every failure returns false with null data. downloadFunctionals maps this to code
            // 10010, and the background check simply skips the upgrade.
            return GZLCheckResult<MiniAppInfo?>(false, null)
        } else {
            return GZLCheckResult(true, wrapper.bizResult as MiniAppInfo?)
        }
    }
}
