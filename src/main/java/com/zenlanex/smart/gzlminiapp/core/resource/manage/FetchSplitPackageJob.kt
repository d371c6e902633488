/*
 * Turns a mini-app split package into a SplitPackageArtifact in one of two ways: it reuses an
 * already extracted directory that holds a marker file, or it downloads an archive, verifies it
 * and extracts it. runJob first checks the cache according to the ResourcePolicy, then checks the
 * network and the app id, marks the package as in progress, and starts an async DownloadTask. The
 * task's listener handles cancel, error and success. On success it checks the signature, untars
 * the archive, writes the marker and reports load metrics. finishDownload and failExtraction are
 * the shared cleanup: they publish the final state and delete the archive. The downloadTask field
 * links runJob to cancelChildJobs, and the two timestamp fields link runJob to the listener.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.download.DownloadManager
import com.zenlanex.smart.gzlminiapp.core.download.DownloadSpec
import com.zenlanex.smart.gzlminiapp.core.download.DownloadTask
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppPackageStateManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils
import com.zenlanex.smart.gzlminiapp.core.utils.SplitPackageUtils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.smart.base.utils.ThingFileIOUtils
import com.calverex.smart.base.utils.ThingFileUtils
import java.io.File

/**
 * Job keyed by SplitPackageKey. Results reach the caller only through the inherited notifySuccess,
 * notifyError and notifyCanceled calls, and its Loggable members forward to the tag below.
 */
internal class FetchSplitPackageJob(jobKey: SplitPackageKey) :
    BaseResourceJob<SplitPackageKey, SplitPackageArtifact>(jobKey), Loggable {

    private val tag: Tag = Tag("FetchSplitPackageJob(#{id})")
    /**
     * Holds the running download so cancelChildJobs can stop it. It stays null if runJob returned
     * before the download was created.
     */
    private var downloadTask: DownloadTask? = null

    /**
     * Both are SystemClock.elapsedRealtime values, taken at download start and at a successful,
     * non-empty download. Their difference in ms is the reported load time: for example, 12000 and
     * 15500 give 3500.
     */
    private var downloadStartTime: Long = 0L
    private var downloadEndTime: Long = 0L

    override val logTag: String
        get() = tag.logTag

    /**
     * Ties assertion checking to GZLWrapper.isAppDebug().
     */
    override fun isAssertEnabled(): Boolean {
        return GZLWrapper.isAppDebug()
    }

    /**
     * Besides the base cancellation, this stops the in-flight download. The listener callbacks
     * then check canceled, so they report a cancel instead of an error.
     */
    override fun cancelChildJobs() {
        super.cancelChildJobs()

        downloadTask?.cancel()
    }

    /**
     * Steps run in order: parse the info, check the cache, check preconditions, then download
     * asynchronously. Each notifyError below is followed by a return, so a failed check never
     * reaches the download.
     */
    override fun runJob(policy: ResourcePolicy) {
        // A null parsed value means the split package info could not be read. The job fails with
        // code 10004 before it touches the disk or the network.
        val splitPackageInfo = jobKey.splitPackageInfo.value ?: run {
            notifyError(ResourceJobException(
                MiniAppErrorDescription(10004, null),
                "Cannot parse split package info: ${jobKey.appInfo.miniProgramId}"
            ))
            return
        }

        val splitPackageKey = jobKey

        // FORCE_REQUEST skips the marker check and goes straight to the download. Every other
        // policy first looks for the marker file.
        if (policy != ResourcePolicy.FORCE_REQUEST) {
            // A marker file in the split package directory tells that it was already extracted
            if (ThingFileUtils.isFileExists(
                    SplitPackageUtils.getSplitPackageDir(splitPackageKey.appInfo, splitPackageInfo) +
                            "__SubPackage__Downloaded__"
                )
            ) {
                if (isEnabled(LogType.D)) {
                    logD("Split package already exists for miniapp: ${jobKey.appInfo.miniProgramId}, using cached version.")
                }

                val artifact = SplitPackageArtifact(
                    jobKey.appInfo,
                    splitPackageInfo.name,
                    SplitPackageUtils.getSplitPackageDir(jobKey.appInfo, splitPackageInfo)
                )
                // The cached artifact is reported here, but only CACHE_FIRST stops at this point.
                // Any other non-forced policy reports the cached copy and then continues to fetch
                // the package as well.
                notifySuccess(artifact)
                if (policy == ResourcePolicy.CACHE_FIRST) {
                    // Use cached version directly, no need to download
                    return
                }
            }
        }

        // run is inline, so each return inside this block exits runJob itself, which also skips
        // the trailing log.
        run {
            // 检查网络是否连接
            val application = GZLWrapper.getApplication()
            val connectivityManager =
                application?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val networkInfo = connectivityManager?.activeNetworkInfo ?: run {
                notifyError(
                    ResourceJobException(
                        MiniAppErrorDescription(10004, null),
                        "Network is not available"
                    )
                )
                return
            }
            if (!networkInfo.isAvailable) {
                notifyError(
                    ResourceJobException(
                        MiniAppErrorDescription(10004, null),
                        "Network is not available"
                    )
                )
                return
            }
            val miniAppId = jobKey.appInfo.miniProgramId
            // A null or empty miniProgramId fails the job before any package state changes. The id
            // is needed below to name the sandbox Temp directory.
            if (miniAppId.isNullOrEmpty()) {
                notifyError(
                    ResourceJobException(
                        MiniAppErrorDescription(10004, null),
                        "miniapp id is empty"
                    )
                )
                return
            }

            val downloadUrl = splitPackageInfo.codeDownloadUrl
            val miniAppEnvType = GZLMiniAppUtil.getMiniAppEnvType(jobKey.appInfo)
            // Marks the package as in progress with value 1, both on the key and in the state
            // manager (keyed by download URL). finishDownload later overwrites these with the
            // final values.
            jobKey.subPackageInfo.let {
                it.downloadState = 1
                it.packageState = 1
                GZLMiniAppPackageStateManager.savePackageState(
                    1,
                    downloadUrl
                )
            }
            if (isEnabled(LogType.I)) {
                logI(
                    "Start downloading split package for miniapp: ${miniAppId}, " +
                            "name: ${splitPackageInfo.name}, url: $downloadUrl"
                )
            }
            // The Temp directory is resolved and the download started only when the env type is
            // non-null.
            miniAppEnvType?.apply {
                val subDir = GZLSandboxMiniApp.getInstance().getSubDir(
                    this,
                    miniAppId,
                    "Temp"
                )

                // The temp file name is the MD5 of the URL, so each URL maps to one fixed file in
                // Temp. The cancel and error paths delete this same file.
                val downloadFileName = MD5Utils.md5(downloadUrl)
                val downloadFile = File(subDir, downloadFileName)
                GZLMiniAppTrackUtils.onMiniAppStart(jobKey.appInfo)
                // The start time is taken just before the task is built. The end time is set only
                // on the successful, non-empty path.
                downloadStartTime = SystemClock.elapsedRealtime()
                val task = DownloadTask(
                    DownloadSpec(
                        downloadUrl,
                        subDir,
                        downloadFileName
                    ),
                    DownloadManager
                )
                // Stored before startAsync so that a cancel arriving during the download can reach
                // the task.
                downloadTask = task
                task.startAsync(
                    object : DownloadTask.DownloadListener {
                        // The job's own cancel is checked before timeout, so a canceled job
                        // reports notifyCanceled even if the task also timed out. Only a timeout
                        // without a job cancel becomes an error, and any other cancel is reported
                        // as canceled.
                        override fun onDownloadCancelled(timeout: Boolean) {
                            finishDownload(downloadFile, false)
                            when {
                                canceled -> {
                                    if (isEnabled(LogType.D)) {
                                        logD("Download canceled for MiniApp split package: $miniAppId")
                                    }
                                    notifyCanceled()
                                }
                                timeout -> {
                                    notifyError(
                                        ResourceJobException(
                                            MiniAppErrorDescription(10004, null),
                                            "Download failed for MiniAppId: $miniAppId, timeout"
                                        )
                                    )
                                }
                                else -> {
                                    notifyCanceled()
                                }
                            }
                        }

                        // An error while the job is canceled is reported as a cancel. Otherwise
                        // the exception is wrapped with code 10004 and kept as the cause.
                        override fun onDownloadError(error: Exception) {
                            finishDownload(downloadFile, false)
                            when {
                                canceled -> {
                                    if (isEnabled(LogType.D)) {
                                        logD("Download canceled for MiniApp split package: $miniAppId")
                                    }
                                    notifyCanceled()
                                }
                                else -> {
                                    notifyError(
                                        ResourceJobException(
                                            MiniAppErrorDescription(10004, null),
                                            "Download failed for MiniAppId: $miniAppId, Error: ${error.message}",
                                            error
                                        )
                                    )
                                }
                            }
                        }

                        override fun onDownloadSuccess(filePath: String) {
                            when {
                                // Even a finished download is discarded and reported as canceled
                                // if the job was canceled in the meantime.
                                canceled -> {
                                    finishDownload(downloadFile, false)
                                    if (isEnabled(LogType.D)) {
                                        logD("Download canceled for MiniApp split package: $miniAppId")
                                    }
                                    notifyCanceled()
                                }
                                else -> {
                                    val file = File(filePath)
                                    when {
                                        // Only an existing, regular, non-empty file goes on to
                                        // verification. A missing, directory or zero-length result
                                        // falls to the else branch below.
                                        file.exists() && file.isFile && file.length() != 0L -> {
                                            downloadEndTime = SystemClock.elapsedRealtime()
                                            val miniAppInfo = jobKey.appInfo
                                            // Reads the parsed info again. It was non-null at the
                                            // start of runJob, and requireNotNull throws if it is
                                            // null now.
                                            val subPkgInfo = requireNotNull(jobKey.splitPackageInfo.value)
                                            val miniAppId = miniAppInfo.miniProgramId
                                            // The untar target is the whole package directory
                                            // returned by getPackageDir, not the split package
                                            // directory.
                                            val destinationPath =
                                                SplitPackageUtils.getPackageDir(miniAppInfo)

                                            // The signature check combines the app-level public
                                            // key with this split package's own sign and random
                                            // number.
                                            val checkInfo = CheckInfo().apply {
                                                publicKey = miniAppInfo.checkInfoVO.publicKey
                                                sign = subPkgInfo.sign
                                                randomNumber = subPkgInfo.randomNumber
                                            }
                                            // If the signature fails, nothing is extracted: the
                                            // archive is deleted and the job fails with code
                                            // 10005.
                                            if (!GZLMiniAppDownloader.verifySignature(
                                                    miniAppId,
                                                    checkInfo,
                                                    file.absolutePath
                                                )
                                            ) {
                                                if (isEnabled(LogType.E)) {
                                                    logE(
                                                        "Signature verification failed for MiniAppId: $miniAppId, " +
                                                                "file: ${file.absolutePath}"
                                                    )
                                                }
                                                failExtraction(
                                                    file,
                                                    10005
                                                )
                                                return
                                            }
                                            if (GZLWrapper.unTargzFile(
                                                    file.absolutePath,
                                                    destinationPath,
                                                )
                                            ) {
                                                val subPackageProperties = subPkgInfo.props
                                                val pkgDir = SplitPackageUtils.getPackageDir(miniAppInfo)
                                                // With props, the marker goes into pkgDir + root +
                                                // separator. For example, pkgDir "/p/" and root
                                                // "sub" give "/p/sub/__SubPackage__Downloaded__".
                                                // Without props, it goes straight into pkgDir.
                                                val packageRoot = if (subPackageProperties != null) {
                                                    pkgDir + subPackageProperties.root + File.separator
                                                } else {
                                                    pkgDir
                                                }
                                                // The cache check at the top of runJob looks for a
                                                // file with this same name. It is written only after
                                                // a successful untar.
                                                val finishFile = File(
                                                    packageRoot + "__SubPackage__Downloaded__"
                                                )
                                                ThingFileIOUtils.writeFileFromString(
                                                    finishFile,
                                                    "download success"
                                                );
                                                // The size must be read before finishDownload
                                                // deletes the archive, because length() of a deleted
                                                // file returns 0. Dividing by 1024.0 gives KB, so
                                                // 2048 bytes are reported as 2.0.
                                                val fileSize = file.length()
                                                finishDownload(file, true)


                                                // 上报耗时
                                                GZLMiniAppTrackUtils.reportPackageLoad(
                                                    miniAppInfo,
                                                    "",
                                                    fileSize / 1024.0,
                                                    downloadEndTime - downloadStartTime
                                                )

                                                // The artifact points at the split package directory
                                                // from getSplitPackageDir, the same one the cached
                                                // branch reports.
                                                val artifact = SplitPackageArtifact(
                                                    miniAppInfo,
                                                    subPkgInfo.name,
                                                    SplitPackageUtils.getSplitPackageDir(
                                                        miniAppInfo,
                                                        subPkgInfo
                                                    ),
                                                )
                                                notifySuccess(artifact)
                                            } else {
                                                if (isEnabled(LogType.E)) {
                                                    logE(
                                                        "Extraction failed for MiniAppId: $miniAppId, " +
                                                                "file: ${file.absolutePath}"
                                                    )
                                                }
                                                // On an untar failure the archive is deleted, the
                                                // failure is tracked, and the job fails with code
                                                // 10006.
                                                failExtraction(
                                                    file,
                                                    10006
                                                )
                                            }
                                        }
                                        else -> {
                                            // Here the file at filePath is deleted, not the
                                            // MD5-named temp file, and the job fails with code
                                            // 10004.
                                            finishDownload(file, false)
                                            notifyError(
                                                ResourceJobException(
                                                    MiniAppErrorDescription(10004, null),
                                                    "Downloaded failed for miniapp: $miniAppId, " +
                                                            "file does not exist or is not a file: $filePath"
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }

        // This runs right after the download is started, or after it was skipped for a null env
        // type, and always before the download finishes. The early returns above skip it.
        if (isEnabled(LogType.D)) {
            logD("Start extract file ")
        }
    }

    /**
     * This and the Loggable members below forward unchanged to tag.
     */
    override fun logE(ex: java.lang.Exception, message: String) {
        tag.logE(ex, message)
    }

    /**
     * Shared cleanup for every listener outcome. It publishes 2 on success or -1 otherwise to the
     * state manager (keyed by download URL) and deletes the given file. It then sets downloadState
     * to 3 or -1 and packageState to 2 or -1 on the key, and saves the state again.
     */
    private fun finishDownload(
        file: File,
        success: Boolean
    ) {
        val subPkgInfo = requireNotNull(jobKey.splitPackageInfo.value)
        GZLMiniAppPackageStateManager.notifyPackageStateChange(
            if (success) 2 else -1,
            subPkgInfo.codeDownloadUrl
        )
        GZLFileUtils.deleteRecursively(file)
        jobKey.subPackageInfo.let {
            it.downloadState =
                if (success) 3 else -1
            it.packageState =
                if (success) 2 else -1
            GZLMiniAppPackageStateManager.savePackageState(
                if (success) 2 else -1,
                subPkgInfo.codeDownloadUrl
            )

        }
    }

    /**
     * Used for both signature and untar failures. It cleans up as a failure and reports the
     * archive path to tracking; absolutePath is still readable after the file is deleted. It then
     * fails the job with the given code.
     */
    private fun failExtraction(
        file: File,
        errorDesc: Int
    ) {
        val miniAppInfo = jobKey.appInfo
        finishDownload(file, false)
        GZLMiniAppTrackUtils.reportPackageEvent(miniAppInfo, file.absolutePath)
        notifyError(
            ResourceJobException(
                MiniAppErrorDescription(errorDesc, null),
                "Extraction failed for MiniAppId: ${miniAppInfo.miniProgramId}"
            )
        )
    }

    override fun logE(message: String) {
        tag.logE(message)
    }

    override fun assert_(value: Boolean, lazyMessage: () -> String) {
        tag.assert_(value, lazyMessage)
    }

    override fun isEnabled(level: LogType): Boolean {
        return tag.isEnabled(level)
    }

    override fun logD(message: String) {
        tag.logD(message)
    }

    override fun logI(message: String) {
        tag.logI(message)
    }

    override fun logV(message: String) {
        tag.logV(message)
    }

    override fun logW(message: String) {
        tag.logW(message)
    }
}
