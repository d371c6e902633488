/*
 * Gets the code package for a function app: it checks the download info, reuses an extracted
 * package directory when the policy allows and the directory passes an integrity check, and
 * otherwise downloads an archive, verifies its signature and untars it into that directory.
 * Results go out through notifySuccess, notifyError and notifyCanceled from BaseResourceJob. The
 * running DownloadTask is kept in a field so that cancelChildJobs can stop it. Each listener
 * callback checks the canceled flag before it reports. Under a policy that is neither CACHE_FIRST
 * nor FORCE_REQUEST, a valid cache is reported and a fresh download still runs, so notifySuccess
 * is called twice.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils

import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.download.DownloadManager
import com.zenlanex.smart.gzlminiapp.core.download.DownloadSpec
import com.zenlanex.smart.gzlminiapp.core.download.DownloadTask
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.GZLFunctionTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PackageIntegrityChecker
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File

internal class FetchFunctionAppPackageJob(
    jobKey: FunctionAppPackageKey
) : BaseResourceJob<FunctionAppPackageKey, FunctionAppPackageArtifact>(jobKey), Loggable {

    /**
     * Every Loggable method below delegates to this tag, so the tag decides the log tag, which
     * levels are enabled and how asserts behave.
     */
    private val mTag = Tag("FetchFunctionAppPackageJob(#{id})")

    override val logTag: String
        get() = mTag.logTag

    /**
     * Assigned in runJob just before startAsync. It stays null when runJob returns early, so
     * cancelChildJobs then only does the base-class work.
     */
    private var mDownloadTask: DownloadTask? = null

    override fun isAssertEnabled(): Boolean = mTag.isAssertEnabled()

    override fun logD(message: String) = mTag.logD(message)

    override fun logV(message: String) = mTag.logV(message)

    override fun logI(message: String) = mTag.logI(message)

    override fun logW(message: String) = mTag.logW(message)

    override fun logE(message: String) = mTag.logE(message)

    override fun logE(ex: Exception, message: String) = mTag.logE(ex, message)

    override fun isEnabled(level: LogType): Boolean = mTag.isEnabled(level)

    override fun assert_(condition: Boolean, lazyMessage: () -> String) = mTag.assert_(condition, lazyMessage)

    override fun cancelChildJobs() {
        super.cancelChildJobs()
        // Stopping the download leads the listener to see canceled and report notifyCanceled
        // rather than an error.
        mDownloadTask?.cancel()
    }

    override fun runJob(policy: ResourcePolicy) {
        val info = jobKey.functionAppInfo
        val miniappId = info.miniProgramId
        val functionalInfoVO = info.functionalInfoVO
        val randomNumber = functionalInfoVO?.randomNumber
        val sign = functionalInfoVO?.sign
        val url = functionalInfoVO?.codeDownloadUrl

        // The URL is needed for the download, and randomNumber and sign for signature checking.
        // randomNumber also selects the package directory. If any of them is missing, the job
        // fails with 10004 before touching disk.
        if (url.isNullOrEmpty() || randomNumber.isNullOrEmpty() || sign.isNullOrEmpty()) {
            notifyError(
                ResourceJobException(
                    miniAppErrorDesc = MiniAppErrorDescription(10004, null),
                    message = "Invalid FunctionApp info: $miniappId, url: $url, randomNumber=$randomNumber, sign=$sign"
                )
            )
            return
        }

        // The directory depends on randomNumber, so a package with a new random number is looked
        // up in a different directory from the old one.
        val packageDir = GZLSandboxMiniApp.getInstance().getPkgRootDir(
            ResourceDownloadType.FUNCTIONAL,
            info,
            randomNumber
        )

        // FORCE_REQUEST skips the cache entirely and always downloads.
        if (policy != ResourcePolicy.FORCE_REQUEST) {
            val packageDirFile = File(packageDir)
            // listFiles returns null when the path is missing or is not a directory. Both that
            // case and an empty directory lead to deletion, so extraction starts from a clean
            // directory.
            val files = packageDirFile.listFiles()

            if (files != null && files.isNotEmpty()) {
                if (PackageIntegrityChecker.instance.checkIntegrity(packageDir)) {
                    if (isEnabled(LogType.D)) {
                        logD("Found cached package for FunctionApp: ${info.miniProgramId}")
                    }
                    notifySuccess(FunctionAppPackageArtifact(packageDirFile.absolutePath))
                    // Only CACHE_FIRST stops after a cache hit. Other non-force policies fall
                    // through and download again after reporting the cache.
                    if (policy == ResourcePolicy.CACHE_FIRST) {
                        return
                    }
                } else {
                    // A package that fails the integrity check is removed completely before the
                    // new download.
                    GZLFileUtils.deleteRecursively(packageDirFile)
                }
            } else {
                GZLFileUtils.deleteRecursively(packageDirFile)
            }
        }

        val miniAppEnvType = GZLMiniAppUtil.getMiniAppEnvType(jobKey.miniAppInfo)
        val fileName = CommonUtils.appendCurrentTime(StringBuilder(" "))
        // The temp directory is keyed on the host mini app's environment and id, not on the
        // function app's id.
        val downloadDir =
            GZLSandboxMiniApp.getInstance().getSubDir(miniAppEnvType, jobKey.miniAppInfo.miniProgramId, "Temp")
        // downloadFile is used only to delete the partial file on cancel or error. The success
        // path works with the filePath the listener receives.
        val downloadFile = File(downloadDir, fileName)

        if (isEnabled(LogType.D)) {
            logD("Starting download package for FunctionApp: ${info.miniProgramId}")
        }

        val task = DownloadTask(
            DownloadSpec(
                url,
                downloadDir,
                fileName
            ),
            DownloadManager
        )
        mDownloadTask = task
        task.startAsync(object : DownloadTask.DownloadListener {
            override fun onDownloadSuccess(filePath: String) {
                // A cancel can arrive after the download has finished. In that case the file is
                // discarded instead of being verified or extracted.
                if (canceled) {
                    downloadFile.delete()
                    if (isEnabled(LogType.D)) {
                        logD("Download canceled for FunctionApp: $miniappId")
                    }
                    notifyCanceled()
                    return
                }
                val file = File(filePath)
                // A missing path, a directory or a zero-length file all count as a failed
                // download, with code 10004.
                if (!file.exists() || !file.isFile || file.length() == 0L) {
                    val errorMessage = "Downloaded file does not exist or is not a file: $filePath"
                    if (isEnabled(LogType.E)) {
                        logE(errorMessage)
                    }
                    notifyError(ResourceJobException(MiniAppErrorDescription(10004, null), errorMessage))
                    return
                }
                if (isEnabled(LogType.D)) {
                    logD("Download successful for FunctionApp: $miniappId, url: $url, filePath: $filePath")
                }
                //验签
                verifyAndExtract(file)
            }

            // A timeout is reported as error 10004. A cancel without a timeout while the job
            // itself is not canceled is reported as notifyCanceled. Both cases are still tracked
            // as download failures.
            override fun onDownloadCancelled(timeout: Boolean) {
                downloadFile.delete()
                if (canceled) {
                    if (isEnabled(LogType.D)) {
                        logD("Download canceled for FunctionApp: $miniappId")
                    }
                    notifyCanceled()
                } else {
                    if (isEnabled(LogType.W)) {
                        logW("Download cancelled for FunctionApp: $miniappId, url: $url")
                    }
                    GZLFunctionTrackUtils.trackDownloadFailed(info,miniappId)
                    if (timeout) {
                        notifyError(
                            ResourceJobException(
                                miniAppErrorDesc = MiniAppErrorDescription(10004, null),
                                message = "Download failed for FunctionApp: $miniappId, timeout"
                            )
                        )
                    } else {
                        notifyCanceled()
                    }
                }
            }

            // The partial file is always deleted. A job cancel takes precedence over the error, so
            // a canceled job reports notifyCanceled rather than a failure.
            override fun onDownloadError(error: Exception) {
                downloadFile.delete()
                if (canceled) {
                    if (isEnabled(LogType.D)) {
                        logD("Download canceled for FunctionApp: $miniappId")
                    }
                    notifyCanceled()
                } else {
                    if (isEnabled(LogType.E)) {
                        logE("Download failed for FunctionApp: $miniappId, url: $url, Error: ${error.message}")
                    }
                    GZLFunctionTrackUtils.trackDownloadFailed(info,miniappId)
                    notifyError(
                        ResourceJobException(
                            miniAppErrorDesc = MiniAppErrorDescription(10004, null),
                            message = "Download failed for FunctionApp: $miniappId, Error: ${error.message}",
                            cause = error
                        )
                    )
                }
            }
            // 验签后解压
            private fun verifyAndExtract( packageFile: File) {
                // randomNumber and sign are non-null here because of the check at the top of
                // runJob. They are paired with the public key from checkInfoVO for verification
                // against the downloaded file.
                val checkInfoVO = info.checkInfoVO
                val checkInfo = CheckInfo(randomNumber, sign, checkInfoVO.publicKey)
                var isVerifyOK = GZLMiniAppDownloader.verifySignature(
                    miniappId,
                    checkInfo,
                    packageFile.absolutePath
                )
                if (!isVerifyOK) {
                    if (isEnabled(LogType.E)) {
                        logE("Signature verification failed for FunctionApp: $miniappId, file: ${packageFile.absolutePath}")
                    }
                    GZLFunctionTrackUtils.trackSignFailed(info, jobKey.miniAppInfo.miniProgramId)
                    // Signature failure uses code 10005 and extraction failure uses 10006. In both
                    // cases the archive is deleted, and nothing is written to packageDir before
                    // the signature is verified.
                    failExtraction(packageFile, 10005)
                }else{
                    // The archive is extracted into the same packageDir that the cache check
                    // inspects on later runs. On success the archive is deleted and the directory
                    // path becomes the artifact.
                    val isOK = GZLWrapper.unTargzFile(packageFile.absolutePath, packageDir)
                    if (isOK) {
                        if (isEnabled(LogType.D)) {
                            logD("Extraction successful for miniapp: $miniappId, file: ${packageFile.absolutePath}")
                        }
                        GZLFileUtils.deleteRecursively(packageFile)
                        notifySuccess(FunctionAppPackageArtifact(packageDir))
                    } else {
                        if (isEnabled(LogType.E)) {
                            logE("Extraction failed for FunctionApp: $miniappId, file: ${packageFile.absolutePath}")
                        }
                        GZLFunctionTrackUtils.trackUnzipFailed(info, jobKey.miniAppInfo.miniProgramId)
                        failExtraction(packageFile, code = 10006)
                    }
                }
            }
        })
    }

    /**
     * Shared by both failure paths after download. It deletes the archive and reports an error
     * carrying the given code together with the function app's id.
     */
    private fun failExtraction( file: File, code: Int) {
        GZLFileUtils.deleteRecursively(file)
        notifyError(
            ResourceJobException(
                miniAppErrorDesc = MiniAppErrorDescription(code, null),
                message = "Extraction failed for FunctionApp: ${jobKey.functionAppInfo.miniProgramId}"
            )
        )
    }
}
