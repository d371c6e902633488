/*
 * Loads the package a mini app needs to open a page. For any policy other than FORCE_REQUEST, it
 * first tries to reuse a local copy. That copy is preview info whose random number matches and
 * which has an app config, or stored release info whose page is downloaded and passes an integrity
 * check. Otherwise it clears the local files and starts child jobs: one whole-package child, or
 * one child per split package that the page requires. runJob registers each child in runningJobs,
 * and onChildResult removes it again. Success is reported only once every child has finished and
 * none has failed. The completed flag lets the first notifySuccess or notifyError win and blocks
 * any later one.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSubPackageInfo
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PackageIntegrityChecker
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 下载小程序包（整包或所需分包）的 Job。
 *
 * - 成功时返回产物 [MiniAppPackArtifact]。
 */
internal class FetchMiniAppPackageJob(jobKey: MiniAppPackKey) :
    BaseResourceJob<MiniAppPackKey, MiniAppPackArtifact>(jobKey),
    Loggable by Tag("FetchMiniAppPackageJob(#{id})") {

    /**
     * Flipped by compareAndSet before every notifySuccess or notifyError in runJob and
     * onChildResult. If several paths race, only the first one that flips it reports a result.
     */
    private val completed = AtomicBoolean(false)

    /**
     * 正在运行的子 Job 映射表，Key 为子任务的 key。
     */
    private val runningJobs = ConcurrentHashMap<ResourceJob.Key, ResourceJob<*, *>>()

    /**
     * 已失败的子任务 key。
     */
    private val pendingKeys = mutableListOf<ResourceJob.Key>()

    /**
     * Runs a cache lookup, then a download. The lookup can return early with a cached artifact.
     * The download only starts children; the final result comes later through onChildResult.
     */
    override fun runJob(policy: ResourcePolicy) {
        // 非强制请求时，先检查本地是否已有可用的包
        if (policy != ResourcePolicy.FORCE_REQUEST) {
            val key = jobKey
            // Preview and release caches are looked up in different stores. The preview one is
            // keyed by program id, env type and channel id. The release one is keyed by program id
            // and the key's channelId.
            val artifact = if (key.isPreview) {
                // 预览模式下，如果已有预览包且随机数相同，并且结构正确，则直接返回
                val miniAppInfo = key.miniAppInfo
                val pagePath = key.pagePath
                val envType = GZLMiniAppUtil.getMiniAppEnvType(miniAppInfo)
                val previewInfo = MiniAppPreviewUtil.getMiniAppInfo(
                    miniAppInfo.miniProgramId,
                    envType,
                    miniAppInfo.channelId,
                )
                if (previewInfo != null) {
                    val serverRandomNumber = previewInfo.checkInfoVO.randomNumber
                    val compareRandomNumber = miniAppInfo.checkInfoVO.randomNumber
                    // A blank or null server random number never counts as a match, even if the
                    // key's number is blank too. This forces a fresh download in that case.
                    val isRandomNumberEqual =
                        !serverRandomNumber.isNullOrBlank() && serverRandomNumber == compareRandomNumber
                    if (isRandomNumberEqual && GZLMiniAppConfigManager.hasAppConfig(miniAppInfo, pagePath)) {
                        // The artifact keeps the requested miniAppInfo but uses the directory
                        // derived from the stored preview info.
                        val packageDir: String = GZLMiniAppPackage.getMiniAppRootPath(previewInfo)
                        MiniAppPackArtifact(miniAppInfo, packageDir)
                    } else null
                } else null
            } else {
                // 正式模式下，如果已有正式包且结构正确，则直接返回
                val miniAppInfo = key.miniAppInfo
                val pagePath = key.pagePath
                val mmkvInfo = GZLStorageManager.getMiniAppInfo(miniAppInfo.miniProgramId, key.channelId)
                if (mmkvInfo != null) {
                    val packageDir = GZLMiniAppPackage.getMiniAppRootPath(mmkvInfo)
                    // All three checks must pass for reuse: a root path exists, the requested page
                    // is marked downloaded, and the directory passes the integrity check.
                    if (packageDir != null && GZLMiniAppPackage.isPageDownloaded(mmkvInfo, pagePath) &&
                        PackageIntegrityChecker.instance.checkIntegrity(packageDir)
                    ) {
                        // Unlike the preview branch, this artifact carries the stored info rather
                        // than the key's info.
                        MiniAppPackArtifact(mmkvInfo, packageDir)
                    } else null
                } else null
            }
            if (artifact != null) {
                if (isEnabled(LogType.D)) {
                    logD("Found cached mini app package: ${artifact.miniAppInfo}")
                }
                // The early return happens only if this call is the first to complete the job.
                if (completed.compareAndSet(false, true)) {
                    return notifySuccess(artifact)
                }
            }
        }
        val key = jobKey
        val miniAppInfo = key.miniAppInfo
        val pagePath = key.pagePath
        val miniAppId = miniAppInfo.miniProgramId
        // Local files for this env type and id are removed before any download starts. This also
        // happens under FORCE_REQUEST, so a forced request always rebuilds from scratch.
        GZLMiniAppUtil.clearMiniAppFiles(GZLMiniAppUtil.getMiniAppEnvType(miniAppInfo), miniAppId)

        try {
            val subPackageMap = miniAppInfo.subPackages
            // A null or empty subPackages map means the app ships as one package.
            if (!subPackageMap.isNullOrEmpty()) {
                if (isEnabled(LogType.D)) {
                    logD("Mini app has split packages, start downloading split packages")
                }
                // 如果有分包，则根据指定的页面路径确定要加载的分包
                resolveSplitPackages(miniAppInfo, subPackageMap, pagePath)
            } else {
                if (isEnabled(LogType.D)) {
                    logD("Mini app has no split packages, start downloading single package")
                }
                // 如果没有分包，则启动下载小程序的整个包
                val childKey = SinglePackageKey(miniAppInfo)
                // This child gets the job's policy property, while split-package children always
                // use CACHE_FIRST.
                val childResult = startChildJob(childKey, this.policy)
                // Registering the child lets onChildResult's check accept its result and lets the
                // completion count include it.
                runningJobs[childKey] = childResult
            }
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) {
                logE("Download mini app package error: ${e.message}")
            }
            if (completed.compareAndSet(false, true)) {
                return notifyError(
                    ResourceJobException(
                        MiniAppErrorDescription(10004, null),
                        "Download mini app package error",
                        e
                    )
                )
            }
        }
    }

    override fun onChildResult(key: ResourceJob.Key, result: JobResult) {
        // A result for a key that was never registered, or that arrives a second time, fails this
        // check with IllegalStateException.
        check(runningJobs.remove(key) != null)

        if (result.isSuccess) {
            // Success is held back while children are still running. It is also held back for good
            // once any child has failed, because pendingKeys is then non-empty.
            if (runningJobs.isNotEmpty() || pendingKeys.isNotEmpty()) {
                return
            }
            // 下载完成，返回完整的产物
            val miniAppInfo = jobKey.miniAppInfo
            // The directory is derived from the requested info, because the freshly downloaded
            // files belong to it.
            val packageDir: String = GZLMiniAppPackage.getMiniAppRootPath(miniAppInfo)
            if (isEnabled(LogType.D)) {
                logD("Download mini app all packages success: ${miniAppInfo.miniProgramId}, packageDir: $packageDir")
            }
            // 环境类型 0 保存到存储，1 和 2 保存为预览信息
            when (GZLMiniAppUtil.getMiniAppEnvType(miniAppInfo)) {
                1, 2 -> {
                    MiniAppPreviewUtil.saveMiniAppInfo(miniAppInfo)
                }

                0 -> {
                    GZLStorageManager.saveMiniAppInfo(miniAppInfo)
                }
            }
            // 下载成功
            if (completed.compareAndSet(false, true)) {
                notifySuccess(MiniAppPackArtifact(miniAppInfo, packageDir))
            }
        } else {
            // Only the first failed child deletes the language file and reports the error. Later
            // failures just skip this block.
            if (pendingKeys.isEmpty()) {
                // 下载失败，返回错误（只返回第一个失败的错误信息）
                val key = jobKey
                val miniAppInfo = key.miniAppInfo
                val e = result.exceptionOrNull()
                if (isEnabled(LogType.D)) {
                    logD("Download mini app all packages failed: ${miniAppInfo.miniProgramId}, error: ${e?.message}")
                }
                // Removes the language file for the app's current language, so a failed download
                // leaves no stale translations behind.
                GZLMiniAppI18n.deleteLangFile(ResourceDownloadType.MINIAPP, miniAppInfo.miniProgramId, key.channelId, GZLWrapper.getLang(GZLMiniAppUtil.getAppContext()))
                if (completed.compareAndSet(false, true)) {
                    notifyError(
                        ResourceJobException(
                            MiniAppErrorDescription(10004, null),
                            "Download mini app package failed: ${e?.message}",
                            e
                        )
                    )
                }
            }
            pendingKeys.add(key)
        }
    }

    /**
     * Decides which split packages the target page needs and starts one child per package. It
     * throws ResourceJobException when the declaration lacks a main package with a download URL,
     * an entry page, pages or a sub package map.
     */
    private fun resolveSplitPackages(
        miniAppInfo: MiniAppInfo,
        subPackageMap: Map<String, MiniAppSubPackageInfo>,
        pagePath: String,
    ) {
        val miniAppId = miniAppInfo.miniProgramId
        val entryPagePath = miniAppInfo.pagesDeclare.entryPagePath
        // The "__APP__" entry in the parameter map is treated as the main package and must have a
        // code download URL.
        val mainSubPackage = subPackageMap["__APP__"]
        if (mainSubPackage == null || mainSubPackage.codeDownloadUrl.isNullOrEmpty()) {
            throw ResourceJobException("Main sub package not found in the mini app info: $miniAppId")
        }
        val pages = miniAppInfo.pagesDeclare.pages
        // From here on, this local map from pagesDeclare shadows the parameter. The split-package
        // lookup below uses it, while the parameter was only used for the main package.
        val subPackageMap = miniAppInfo.pagesDeclare.subPackageMap
        val pagesRedirect = miniAppInfo.pagesDeclare.pagesRedirect

        if (entryPagePath.isNullOrEmpty()) {
            throw ResourceJobException("Entry page path must not be null or empty for mini app: $miniAppId")
        }
        if (pages.isNullOrEmpty()) {
            throw ResourceJobException("Pages must not be null or empty for mini app: $miniAppId")
        }
        if (subPackageMap.isNullOrEmpty()) {
            throw ResourceJobException("Sub package map must not be null or empty for mini app: $miniAppId")
        }

        if (isEnabled(LogType.D)) {
            logD("Resolving required split package")
        }
        // Produces a pair: the resolved page path, and a map from package name to info for the
        // children to start. It produces null when the page names a package that is missing from
        // the map.
        val requiredSplitPackages = run {
            val normalizePagePath = GZLMiniAppUtil.normalizePagePath(pagePath)
            // For example, an empty path, the entry path, or a functional path all resolve to the
            // main package only. The path is normalized before these checks.
            if (normalizePagePath.isNullOrEmpty() || entryPagePath == normalizePagePath || GZLFunctionalUtils.isFunctionalPath(normalizePagePath)) {
                if (isEnabled(LogType.D)) {
                    logD("Page path is empty or is the entry page path, use main package only: $entryPagePath")
                }
                return@run entryPagePath to mapOf("__APP__" to mainSubPackage)
            } else {
                var tmpPagePath = normalizePagePath
                var pageProperties = pages[tmpPagePath]
                // A redirect is consulted only when the path is not a declared page. If the
                // redirect target is used, it replaces the path for later logging and for the
                // result.
                if (pageProperties == null && !pagesRedirect.isNullOrEmpty()) {
                    val redirectPagePath = pagesRedirect[tmpPagePath]
                    if (!redirectPagePath.isNullOrEmpty()) {
                        pageProperties = pages[redirectPagePath]
                        tmpPagePath = redirectPagePath
                    }
                }
                val subPackageName = pageProperties?.subPackage
                // A page with no subPackage belongs to the main package, so only "__APP__" is
                // loaded.
                if (subPackageName.isNullOrEmpty()) {
                    if (isEnabled(LogType.D)) {
                        logD("Split package properties not found for path: $tmpPagePath, use main package by default")
                    }
                    return@run entryPagePath to mapOf("__APP__" to mainSubPackage)
                }
                val subPackageInfo = subPackageMap[subPackageName]
                if (subPackageInfo == null) {
                    if (isEnabled(LogType.E)) {
                        logE("Split package info not found for path: $tmpPagePath, subPackageName: $subPackageName")
                    }
                    // Returning null reaches the elvis branch below, which logs the problem and
                    // throws.
                    return@run null
                }

                // 判断是否是独立分包，如果是，则只需要请求独立分包资源，否则需要请求主包和独立分包资源
                if (subPackageInfo.isIndependent) {
                    tmpPagePath to mapOf(subPackageName to subPackageInfo)
                } else {
                    tmpPagePath to mapOf(
                        subPackageName to subPackageInfo,
                        "__APP__" to mainSubPackage
                    )
                }
            }
        }
            ?: run {
                // 没有找到可用的分包
                if (isEnabled(LogType.E)) {
                    logE("Required split package not found for page path: $pagePath")
                }
                throw ResourceJobException("Required split package not found for page path: $pagePath")
            }

        // 启动请求子包（需要优先请求的）的子任务
        for ((name, subPackage) in requiredSplitPackages.second) {
            // Each package becomes a SplitPackageKey child. It is registered in runningJobs so
            // that onChildResult waits for all of them.
            val childKey = SplitPackageKey(miniAppInfo, subPackage, name)
            val childResult = startChildJob(childKey, ResourcePolicy.CACHE_FIRST)
            runningJobs[childKey] = childResult
        }
        for ((name, subPackage) in emptyMap<String, MiniAppSubPackageInfo>()) {
            val childKey = SplitPackageKey(miniAppInfo, subPackage, name)
            startChildJob(childKey, policy)
        }
    }
}
