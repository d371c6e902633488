/*
 * Downloads mini-app packages, sub-packages, the framework bundle and widget bundles, checks each
 * archive against an RSA signature, and unpacks it into the sandbox. The package-level methods
 * share one chain: check inputs and network, fetch a tarball (through downloadPackage,
 * downloadToFile or the download manager), reject zero-length files, call verifySignature, then
 * GZLWrapper.unTargzFile, and delete the tarball once it has been unpacked or rejected. Results
 * come back as integer codes: 90909090 on success, and a code specific to each path on failure,
 * such as 10005 for a failed signature. Sub-package methods also record progress on the
 * sub-package object and in GZLMiniAppPackageStateManager, and a direct sub-package request first
 * starts preloadSubPackages for its page.
 */
package com.zenlanex.smart.gzlminiapp.core.download

import android.accounts.NetworkErrorException
import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPagePreloadRuleBean
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSubPackageInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.track.GZLBasicTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLJSSDKTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.Base64Utils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil
import com.calverex.smart.plugin.tuniphonenetworkmanager.NetworkStatusUtils as NetworkStatusUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.base.utils.ThingFileIOUtils
import okhttp3.Request
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Locale

/**
 * Holds no fields besides TAG. The state it changes lives in the objects passed in and in shared
 * helpers such as GZLJSSDKTrackUtils, the performance data map and GZLMiniAppPackageStateManager.
 */
object GZLMiniAppDownloader {

    /**
     * Download mini program package (common)
     *
     * @param miniAppInfo
     * @param forceDownload
     * @return result code (90909090 success, other error)
     */
    @JvmStatic
    @Throws(Exception::class)
    fun downloadMiniApp(miniAppInfo: MiniAppInfo?, forceDownload: Boolean): Int {
        // A null info is thrown as an exception rather than returned as a code, so callers must
        // handle both thrown failures and returned codes.
        if (miniAppInfo == null) {
            throw Exception("miniAppInfo must not be null")
        }
        val miniAppId = miniAppInfo.miniProgramId
        val miniAppVersion = miniAppInfo.versionCode
        val url = miniAppInfo.codeDownloadUrl
        // TextUtils.isEmpty is true for both null and "", so a missing id or URL is logged and
        // thrown before any I/O.
        if (TextUtils.isEmpty(miniAppId) || TextUtils.isEmpty(url)) {
            val errorMsg = ("miniAppId: " + miniAppId + " --version: " + miniAppVersion
                    + " --url: " + url + ",  must not be null")
            GZLLog.logError(TAG, errorMsg, null)
            throw Exception(errorMsg)
        }
        val type = GZLMiniAppUtil.getMiniAppEnvType(miniAppInfo)
        // The MD5 of the URL becomes the temp file name, so the same URL maps to the same file
        // name in the app's Temp sandbox directory for its environment type.
        val md5 = MD5Utils.md5(url)
        val tempDir = GZLSandboxMiniApp.getInstance().getSubDir(type, miniAppId, "Temp")
        val basePath = GZLMiniAppPackage.getMiniAppRootPath(miniAppInfo)
        // Start and end timestamps go into the shared performance map, keyed by app id; for id
        // "abc" the start key is "abc_mini_app_package_download_start_time". downTime below is
        // measured separately and used for tracking.
        MiniAppPerformanceDataUtil.sharedInstance.dataMap["${miniAppId}_mini_app_package_download_start_time"] = System.currentTimeMillis()
        val startTime = System.currentTimeMillis()
        // forceDownload is passed on as downloadPackage's isRetry flag. With no network,
        // downloadPackage throws NetworkErrorException.
        val absFilePath: String? = downloadPackage(url, tempDir, md5, forceDownload)
        if (TextUtils.isEmpty(absFilePath)) {
            throw Exception("absFilePath is empty")
        }
        val downTime = System.currentTimeMillis() - startTime
        MiniAppPerformanceDataUtil.sharedInstance.dataMap["${miniAppId}_mini_app_package_download_end_time"] = System.currentTimeMillis()
        // 埋点-获取包大小
        val size: Double = File(absFilePath!!).length() / 1024.0
        if (size == 0.0) {
            throw Exception("tar package is empty")
        }

        // 体验版清缓存策略填充包大小
        val channelId = miniAppInfo.channelId
        // The size is collected before verification, so it is recorded even when the signature
        // later fails.
        GZLExperienceManager.getOrCreate(miniAppId, miniAppVersion, channelId).collectPkgSize(size)

        // Verify signature
        val verifyResult = verifySignature(miniAppId, miniAppInfo.checkInfoVO, absFilePath)
        val result: Boolean = if (verifyResult) {
            GZLWrapper.unTargzFile(absFilePath, basePath)
        } else {
            // 验签失败：上报
            GZLMiniAppTrackUtils.reportPackageEvent(miniAppInfo, "")
            // 删除下载的部分文件
            GZLFileUtils.deletePath(absFilePath)
            // A signature failure returns 10005 after reporting and deleting the archive, and
            // nothing is unpacked.
            return 10005
        }

        // 10006 means the signature passed but untar into basePath failed. Both outcomes are
        // tracked, and the archive is deleted before returning.
        var resultCode = if (result) 90909090 else 10006
        if (!result) {
            // 埋点-拆包失败
            GZLMiniAppTrackUtils.reportPackageError(miniAppInfo, "")
        } else {
            // 埋点-包大小
            GZLMiniAppTrackUtils.reportPackageLoad(miniAppInfo, "", size, downTime)
        }

        // 删除下载的部分文件
        GZLFileUtils.deletePath(absFilePath)
        return resultCode
    }

    /**
     * Streams the URL's response body to a file and returns its absolute path. With a non-empty
     * fileName the file is targetDir/fileName; otherwise targetDir itself is used as the file
     * path. A non-empty token is sent as the Referer header. Any exception is logged and rethrown,
     * and both streams are closed again in finally, so a failure partway through the copy leaves
     * no open handles.
     */
    @JvmStatic
    @Throws(NetworkErrorException::class, IOException::class)
    fun downloadToFile(pkg: String, targetDir: String, fileName: String?, token: String?): String {
        if (isNetworkUnavailable()) {
            throw NetworkErrorException("Network error")
        }
        val downloadUtil = DownloadUtil.getInstance()
        var inputStream: InputStream? = null
        var fos: FileOutputStream? = null
        try {
            val request: Request.Builder = Request.Builder().url(pkg)
            if (!TextUtils.isEmpty(token)) {
                request.addHeader("Referer", token.orEmpty())
            }
            // OkHttp's execute() runs the call on the calling thread, and the copy loop below
            // keeps that thread busy until the body is fully read.
            inputStream = downloadUtil.okHttpClient.newCall(request.build()).execute().body!!.byteStream()
            val file: File = if (!TextUtils.isEmpty(fileName)) {
                DownloadUtil.createFile(targetDir + "/" + fileName)
            } else {
                DownloadUtil.createFile(targetDir)
            }
            fos = FileOutputStream(file)
            val buf = ByteArray(4096)
            var len: Int
            // Copies in 4096-byte chunks until read returns -1. On success, the closes here and
            // the closes in finally both run.
            while (inputStream.read(buf).also { len = it } != -1) {
                fos.write(buf, 0, len)
            }
            fos.flush()
            inputStream.close()
            fos.close()
            return file.absolutePath
        } catch (e: Exception) {
            GZLLog.logError("launch step", "..download..e=" + e.toString(), null)
            e.printStackTrace()
            throw e
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Picks the download path from the cloud release rule. When its JSON holds
     * "android_downloadjob_enable" with integer value 0, the plain OkHttp stream in downloadToFile
     * is used; otherwise DownloadUtil.downloadBlocking is used. For example,
     * {"android_downloadjob_enable":0} selects downloadToFile, while a value of 1 or an absent key
     * does not. isRetry only reaches downloadBlocking.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun downloadPackage(pkg: String, targetDir: String, fileName: String, isRetry: Boolean): String? {
        if (isNetworkUnavailable()) {
            throw NetworkErrorException("Network error")
        }
        var useDownloadJob = false
        // 读取云端开关
        val releaseRuleJson = GZLMiniAppReleaseRule.getReleaseRuleJson()
        if (!TextUtils.isEmpty(releaseRuleJson)) {
            try {
                val json = JSON.parseObject(releaseRuleJson)
                useDownloadJob = json != null
                    && json.containsKey("android_downloadjob_enable")
                    && json.getIntValue("android_downloadjob_enable") == 0
            } catch (e: Exception) {
                // A parse failure is only logged; useDownloadJob stays false, so the blocking
                // DownloadUtil path is used.
                GZLLog.logError("GZLMiniAppReleaseRule", "isDownloadJobEnable fetch failed: ${e.message}", null)
            }
        }

        return if (useDownloadJob) {
            downloadToFile(pkg, targetDir, fileName, null)
        } else {
            DownloadUtil.getInstance().downloadBlocking(pkg, targetDir, fileName, isRetry)
        }
    }

    /**
     * 发起下载框架文件（需要单开线程！！！！！）
     */
    @JvmStatic
    @Throws(java.lang.Exception::class)
    fun downloadFramework(miniAppFrameworkInfo: MiniAppFrameworkInfo?, targetDir: String, basePath: String): Int {
        // Before downloading, this resets the shared GZLJSSDKTrackUtils timestamp and common
        // params with a fresh request id. Every tracking event below copies these params, and the
        // success event uses the timestamp to report total time and then sets it to 0.
        if (miniAppFrameworkInfo == null) {
            throw Exception("miniAppFrameworkInfo  must not be null")
        }
        var errorMsg: String? = null
        val url = miniAppFrameworkInfo.jssdkUrl
        // 埋点
        val jssdkVersion = miniAppFrameworkInfo.jssdkVersion
        GZLJSSDKTrackUtils.jssdkTimestamp = System.currentTimeMillis()
        GZLJSSDKTrackUtils.commonParams = GZLBasicTrackUtils.buildCommonParams().apply {
            put("_CONTAINER_UNI_KEY_", GZLBasicTrackUtils.generateRequestId())
        }
        val startParams = mutableMapOf<String, Any?>().apply {
            putAll(GZLJSSDKTrackUtils.commonParams)
            put("jssdkVersion", jssdkVersion)
        }
        GZLBasicTrackUtils.trackEvent("12f5b213f896292b188e6f90278cb288", startParams)
        // An empty jssdkUrl is tracked with progress 0 and thrown. The same progress-0 report is
        // made below for a thrown download or an empty result path.
        if (TextUtils.isEmpty(url)) {
            errorMsg = "url is empty"
            // 封装底座更新
            GZLJSSDKTrackUtils.trackDownloadProgress(0, url, errorMsg, jssdkVersion)
            throw Exception(errorMsg)
        }
        val startTime: Long
        // The archive is always named "framework" inside targetDir, and isRetry is false. A
        // download exception is tracked and then wrapped in a new Exception, so callers see the
        // original only as its cause.
        val absFilePath: String? = try {
            startTime = System.currentTimeMillis()
            downloadPackage(url, targetDir, "framework", false)
        } catch (e: java.lang.Exception) {
            // 封装底座更新
            GZLJSSDKTrackUtils.trackDownloadProgress(0, url, e.message, jssdkVersion)
            throw Exception(e)
        }
        if (TextUtils.isEmpty(absFilePath)) {
            errorMsg = "absFilePath is empty"
            // 封装底座更新
            GZLJSSDKTrackUtils.trackDownloadProgress(0, url, errorMsg, jssdkVersion)
            throw Exception(errorMsg)
        }
        // startTime is set inside the try, and the catch always throws, so it is always set when
        // this line runs.
        val downTime = System.currentTimeMillis() - startTime
        // 埋点-获取包大小，读取失败时视为 0
        var size = 0.0
        try {
            size = File(absFilePath!!).length() / 1024.0
        } catch (e: Exception) {
        }
        if (size == 0.0) {
            errorMsg = "tar package is empty"
            // 封装底座更新
            GZLJSSDKTrackUtils.trackDownloadProgress(100, url, errorMsg, jssdkVersion)
            throw Exception(errorMsg)
        }

        // Verify signature
        val checkInfo = CheckInfo()
        checkInfo.publicKey = miniAppFrameworkInfo.publicKey
        checkInfo.randomNumber = miniAppFrameworkInfo.randomNumber
        checkInfo.sign = miniAppFrameworkInfo.sign
        val verifyResult = verifySignature(
            "78GtYP7eTHM6mSFH",
            checkInfo,
            absFilePath
        )
        // Codes here differ from the mini-app path: 10002 for a signature failure, 10003 for an
        // untar failure into basePath, and 90909090 on success.
        val result = if (verifyResult) {
            GZLWrapper.unTargzFile(absFilePath.orEmpty(), basePath)
        } else {
            // 验签失败：上报并删除下载的文件
            val verifyFailParams = HashMap<String, Any?>().apply {
                putAll(GZLJSSDKTrackUtils.commonParams)
                put("jssdkVersion", jssdkVersion)
            }
            GZLBasicTrackUtils.trackEvent("9032c2e4c39a13738682b7b0a7b0148d", verifyFailParams)
            GZLFileUtils.deletePath(absFilePath)
            return 10002
        }

        var resultCode = if (result) 90909090 else 10003
        if (!result) {
            // 埋点-拆包失败
            val failParams = HashMap<String, Any?>().apply {
                putAll(GZLJSSDKTrackUtils.commonParams)
                put("jssdkVersion", miniAppFrameworkInfo.jssdkVersion)
                put("errorMsg", "")
            }
            GZLBasicTrackUtils.trackEvent("f39abe7001384067b64bb30db4ba1451", failParams)
        } else {
            // 埋点-包大小与耗时
            val successParams = HashMap<String, Any?>().apply {
                putAll(GZLJSSDKTrackUtils.commonParams)
                put("jssdkSize", size)
                put("jssdkVersion", jssdkVersion)
                put("down_time", downTime)
                put("time", System.currentTimeMillis() - GZLJSSDKTrackUtils.jssdkTimestamp)
            }
            GZLBasicTrackUtils.trackEvent("cfdf7fdb48526750b72dda3c40f96db6", successParams)
            GZLJSSDKTrackUtils.jssdkTimestamp = 0
        }

        // 删除下载的部分文件
        GZLFileUtils.deletePath(absFilePath)
        return resultCode
    }

    /**
     * Download mini program sub-package
     * @param miniAppInfo
     * @param miniAppSubPackage
     * @return result code (90909090 success, other error)
     */
    @JvmStatic
    @Throws(Exception::class)
    fun downloadSubPackage(miniAppInfo: MiniAppInfo, miniAppSubPackage: MiniAppSubPackageInfo, isRetry: Boolean, isPreLoad: Boolean): Int {
        // Validation throws for a null sub-package or no network. When the app has no incremental
        // URL, it also throws for an empty id or URL.
        checkDownloadParams(miniAppInfo, miniAppSubPackage)
        // A direct request (isPreLoad false) also starts async downloads of the packages the
        // preload rule lists for this page path. Those downloads pass isPreLoad true, so they
        // never start preloads of their own.
        if (!isPreLoad) {
            // 收到分包下载请求时，也会下载预加载
            preloadSubPackages(miniAppInfo, miniAppSubPackage.pagePath, isRetry)
        }
        val miniAppPkgId = miniAppInfo.miniProgramId
        val url = miniAppSubPackage.codeDownloadUrl

        // 通知下载开始
        miniAppSubPackage.downloadState = 1
        miniAppSubPackage.packageState = 1
        GZLMiniAppPackageStateManager.savePackageState(1, url)

        val startTime = System.currentTimeMillis()

        val type = GZLMiniAppUtil.getMiniAppEnvType(miniAppInfo)
        val md5 = MD5Utils.md5(url)
        val tempDir = GZLSandboxMiniApp.getInstance().getSubDir(type, miniAppPkgId, "Temp")
        // A download exception sends a -1 state change, sets both fields and the saved state to
        // -1, and then rethrows.
        val absFile: String? = try {
            downloadPackage(miniAppSubPackage.codeDownloadUrl, tempDir, md5, isRetry)
        } catch (e: Exception) {
            GZLMiniAppPackageStateManager.notifyPackageStateChange(-1, miniAppSubPackage.codeDownloadUrl)
            miniAppSubPackage.downloadState = -1
            miniAppSubPackage.packageState = -1
            GZLMiniAppPackageStateManager.savePackageState(-1, url)
            throw e
        }
        val downTime: Long = System.currentTimeMillis() - startTime
        // 执行拆包
        val unpackResult = unpackSubPackage(absFile, miniAppInfo, miniAppSubPackage, downTime)
        val result: Boolean = unpackResult == 90909090

        // 通知下载结束
        GZLMiniAppPackageStateManager.notifyPackageStateChange(if (result) 2 else -1,
            miniAppSubPackage.codeDownloadUrl)
        miniAppSubPackage.downloadState = if (result) 3 else -1
        miniAppSubPackage.packageState = if (result) 2 else -1
        GZLMiniAppPackageStateManager.savePackageState(if (result) 2 else -1, url)
        return unpackResult
    }

    /**
     * 异步下载分包，通过 downloadListener 回调分包下载结果
     */
    @JvmStatic
    @Throws(Exception::class)
    fun downloadSubPackageAsync(miniAppInfo: MiniAppInfo,
                                miniAppSubPackage: MiniAppSubPackageInfo,
                                key: String?,
                                isRetry: Boolean,
                                isPreLoad: Boolean,
                                downloadListener: ISubPackageDownloadListener?) {
        // Runs the same checks and preload trigger as downloadSubPackage, but the preload key is
        // the caller's key rather than the sub-package's pagePath. The result arrives through
        // downloadListener instead of a return value.
        checkDownloadParams(miniAppInfo, miniAppSubPackage)
        if (!isPreLoad) {
            preloadSubPackages(miniAppInfo, key, isRetry)
        }
        val miniAppPkgId = miniAppInfo.miniProgramId
        val url = miniAppSubPackage.codeDownloadUrl

        // Download mini program sub-package
        val type = GZLMiniAppUtil.getMiniAppEnvType(miniAppInfo)
        val md5 = MD5Utils.md5(url)
        val tempDir = GZLSandboxMiniApp.getInstance().getSubDir(type, miniAppPkgId, "Temp")

        // 通知下载开始
        miniAppSubPackage.downloadState = 1
        miniAppSubPackage.packageState = 1
        GZLMiniAppPackageStateManager.savePackageState(1, url)

        val startTime = System.currentTimeMillis()
        val downloadUtil = DownloadUtil.getInstance()
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(tempDir)) {
            throw Exception("downUrl=$url, downDir=$tempDir")
        }

        // startDownload gets the same URL-MD5 file name and Temp directory as the blocking path.
        // State updates and listener calls happen in the callbacks below, not before this method
        // returns.
        downloadUtil.downloadManager.startDownload(url, tempDir, md5, isRetry, object : IDownloadListener {
            override fun onDownloadSuccess(file: String) {
                // A missing file skips only the size collection. unpackSubPackage still runs and
                // returns 10004, because the length of a missing file reads as 0.
                val tarFile = File(file)
                val fsExist = tarFile.exists()
                if (fsExist) {
                    val size: Double = tarFile.length() / 1024.0
                    // 体验版清缓存策略填充包大小
                    val versionCode = miniAppInfo.versionCode
                    val channelId = miniAppInfo.channelId
                    GZLExperienceManager.getOrCreate(miniAppPkgId, versionCode, channelId).collectPkgSize(size)
                }
                val downTime: Long = System.currentTimeMillis() - startTime
                // 执行拆包
                val unpackResult = unpackSubPackage(file, miniAppInfo, miniAppSubPackage, downTime)
                val result: Boolean = unpackResult == 90909090

                // 通知下载结束
                GZLMiniAppPackageStateManager.notifyPackageStateChange(if (result) 2 else -1,
                    miniAppSubPackage.codeDownloadUrl)
                GZLMiniAppPackageStateManager.savePackageState(if (result) 2 else -1, url)
                miniAppSubPackage.downloadState = if (result) 3 else -1
                miniAppSubPackage.packageState = if (result) 2 else -1

                // 通知下载结束
                if (result) {
                    // On success the listener receives the downloaded file path; on failure it
                    // receives the unpack code (10004, 10005 or 10006) with an empty message.
                    downloadListener?.onDownloadSuccess(file)
                } else {
                    downloadListener?.onDownloadError(unpackResult, "")
                }
            }

            // A download failure reports code 10004 with the manager's message, the same code
            // unpackSubPackage uses for an empty archive.
            override fun onDownloadError(msg: String) {
                // 通知下载结束
                GZLMiniAppPackageStateManager.notifyPackageStateChange(-1, miniAppSubPackage.codeDownloadUrl)
                miniAppSubPackage.downloadState = -1
                miniAppSubPackage.packageState = -1
                GZLMiniAppPackageStateManager.savePackageState(-1, url)

                // 通知下载结束
                downloadListener?.onDownloadError(10004, msg)
            }
        })
    }

    // 下载小组件包：下载、验签、解压
    @JvmStatic
    @Throws(Exception::class)
    fun downloadMiniWidget(delegate: MiniWidgetDelegate, miniAppInfo: MiniAppInfo?): Int {
        if (miniAppInfo == null) {
            throw Exception("miniAppInfo must not be null")
        }

        // Check download params
        val miniAppId = miniAppInfo.miniProgramId
        val version = miniAppInfo.versionCode
        val widgetInfoVO = miniAppInfo.widgetInfoVO
        val url = widgetInfoVO?.codeDownloadUrl
        // The widget info must exist and carry a URL. The app id is still required, because it
        // selects the sandbox directory and is part of the signed text.
        if (widgetInfoVO == null || TextUtils.isEmpty(miniAppId) || TextUtils.isEmpty(url)) {
            GZLLog.logError(TAG, "--miniAppId: $miniAppId --version: $version --url: $url", null)
            throw Exception("miniAppId=$miniAppId,version=$version,url=$url,  must not be null")
        }

        // Download widget bundle
        val type = GZLMiniAppUtil.getMiniAppEnvType(miniAppInfo)
        // Widget bundles skip downloadPackage and its release rule, going straight to
        // downloadToFile with no Referer. The file name is built by CommonUtils.appendCurrentTime
        // from "miniWidgetBundle".
        val dest = CommonUtils.appendCurrentTime(StringBuilder("miniWidgetBundle"))
        // The archive lands in the app's Temp directory but unpacks into the separate directory
        // returned by getWidgetDir.
        val destDir = GZLSandboxMiniApp.getInstance().getSubDir(type, miniAppId, "Temp")
        val basePath = GZLSandboxMiniApp.getInstance().getWidgetDir(miniAppInfo)
        val absFilePath: String? = downloadToFile(url!!, destDir, dest, null)
        if (TextUtils.isEmpty(absFilePath)) {
            throw Exception("absFilePath is empty")
        }
        // 读取包大小失败时视为 0
        var size = 0.0
        try {
            size = File(absFilePath!!).length() / 1024.0
        } catch (e: Exception) {
        }
        if (size == 0.0) {
            throw Exception("tar package is empty")
        }

        // Verify signature
        val signInfo = CheckInfo(
            widgetInfoVO.randomNumber,
            widgetInfoVO.sign,
            miniAppInfo.checkInfoVO.publicKey)
        // The widget's own random number and sign are paired with the main app's public key, so
        // the widget sign must verify under that key.
        val verifyResult = verifySignature(miniAppId, signInfo, absFilePath)
        val result: Boolean = if (verifyResult) {
            // 执行解压操作
            GZLWrapper.unTargzFile(absFilePath.orEmpty(), basePath)
        } else {
            // 验签失败：上报
            val widgetId = delegate.widgetId
            // Failure tracking merges the stored per-widget params (empty when the widget id has
            // none), then the app's params, then source. Later puts overwrite earlier keys.
            val defaultMap = GZLWidgetTrackUtils.widgetParamMap
            GZLBasicTrackUtils.trackEvent("0710a2389bb83f8d7704bbdb907bb6b1",
                HashMap<String, Any?>().apply {
                    putAll(defaultMap[widgetId] ?: emptyMap())
                    putAll(GZLWidgetTrackUtils.buildWidgetParams(miniAppInfo))
                    put("source", "widget")
                })
            // 删除下载的部分文件
            GZLFileUtils.deletePath(absFilePath)
            return 10005
        }

        // Codes match downloadMiniApp: 10005 for a signature failure, 10006 for an untar failure,
        // 90909090 on success. Unlike that method, a successful widget unpack sends no tracking
        // event here.
        var resultCode = if (result) 90909090
                else 10006
        if (!result) {
            val widgetId = delegate.widgetId
            val defaultMap = GZLWidgetTrackUtils.widgetParamMap
            GZLBasicTrackUtils.trackEvent("399a1fb19be357ca90c123c453df56f6",
                HashMap<String, Any?>().apply {
                    putAll(defaultMap[widgetId] ?: emptyMap())
                    putAll(GZLWidgetTrackUtils.buildWidgetParams(miniAppInfo))
                    put("errorMsg", "")
                    put("source", "widget")
                })
        }

        // 删除下载的部分文件
        GZLFileUtils.deletePath(absFilePath)
        return resultCode
    }

    /**
     * Verify signature
     * @param miniAppId
     * @param checkInfo
     * @param absFilePath
     * @return true success, false error
     */
    @JvmStatic
    fun verifySignature(miniAppId: String?, checkInfo: CheckInfo?, absFilePath: String?): Boolean {
        if (GZLDebugUtil.getBoolOverride(miniAppId) || miniAppId == null || checkInfo == null) {
            return true
        }
        // Verification rebuilds the signed text as miniAppId, randomNumber and the file's SHA-256
        // hex joined by dots, plus a fixed suffix. Its SHA-256, as lowercase hex, is what the RSA
        // signature must cover. Any failure along the way leaves result false.
        var result = false
        var fileHash: String? = null

        // sha256sum absFilePath
        try {
            val digest: MessageDigest = MessageDigest.getInstance("SHA-256")
            val mpDistFile = File(absFilePath)
            // A missing file leaves fileHash null, and string concatenation then inserts the text
            // "null", so verification runs over that text instead of a hash.
            if (mpDistFile.exists()) {
                val fis = FileInputStream(mpDistFile)
                try {
                    val buffer = ByteArray(8192)
                    var len: Int
                    // Reads 8 KiB at a time and stops when read returns 0 or -1.
                    while (fis.read(buffer).also { len = it } > 0) {
                        digest.update(buffer, 0, len)
                    }
                    fileHash = MD5Utils.bytesToHex(digest.digest()).lowercase()
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        fis.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        if (fileHash != null) {
            fileHash = fileHash.lowercase(Locale.getDefault())
        }
        val originData = miniAppId + "." + checkInfo.randomNumber + "." + fileHash + ".KiYkI0Bxd2U"
        GZLLog.logInfo("EncryptUtil", "originData: $originData")
        // sha256 of originData
        var dataHash: String? = null
        if (!TextUtils.isEmpty(originData)) {
            // Kotlin's toByteArray encodes in UTF-8, so the hash does not depend on the platform
            // charset.
            val bytes = originData.toByteArray()
            try {
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(bytes)
                dataHash = MD5Utils.bytesToHex(digest.digest())
            } catch (e: NoSuchAlgorithmException) {
                // 忽略，targetString 置为空串
            }
        }
        // If SHA-256 were unavailable, dataHash stays null and the target becomes an empty string,
        // which still goes to the RSA check below.
        val targetString: String = dataHash?.lowercase(Locale.getDefault()) ?: ""
        CommonUtils.logGzl("targetString: ", targetString, "EncryptUtil")

        // go vs sign
        try {
            val publicKeyStr: String = checkInfo.publicKey.orEmpty()
            val sign: String = checkInfo.sign.orEmpty() //签名
            val keyFactory = KeyFactory.getInstance("RSA")
            // The public key is Base64 text of an X.509 encoded key, and the sign is Base64 too.
            // Verification is SHA256withRSA over the UTF-8 bytes of targetString.
            val keyBytes = Base64Utils.decode(publicKeyStr.toByteArray())
            val encoded = keyFactory.generatePublic(X509EncodedKeySpec(keyBytes)).encoded
            val keySpec = X509EncodedKeySpec(encoded)
            val publicKey: PublicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec)
            val signature = Signature.getInstance("SHA256withRSA")
            signature.initVerify(publicKey)
            signature.update(targetString.toByteArray())
            val verify = signature.verify(Base64Utils.decode(sign.toByteArray()))
            GZLLog.logInfo("EncryptUtil", "=1=1=1=vs sign result: $verify")
            result = verify
        } catch (pke: Exception) {
            GZLLog.logInfo("EncryptUtil",
                CommonUtils.printStackTraceToBuilder(pke, "=1=1=vs sign exception: ").append(pke.message).toString())
        }
        return result
    }

    /**
     * param validate
     * @param miniAppInfo
     * @param miniAppSubPackage
     */
    @JvmStatic
    @Throws(Exception::class)
    fun checkDownloadParams(miniAppInfo: MiniAppInfo, miniAppSubPackage: MiniAppSubPackageInfo?) {
        // Besides the parameter checks, this fails fast with NetworkErrorException when no network
        // is available, before any state is changed.
        if (miniAppSubPackage == null) {
            throw Exception("miniAppSubPackage must not be null")
        }
        val miniAppPkgId = miniAppInfo.miniProgramId
        val url = miniAppSubPackage.codeDownloadUrl
        val incCodeDownUrl = miniAppInfo.incCodeDownloadUrl

        // Check network
        if (isNetworkUnavailable()) {
            throw NetworkErrorException("Network error")
        }

        // Check download params
        if (!(TextUtils.isEmpty(incCodeDownUrl) || incCodeDownUrl == null)) {
            return
        }
        if (TextUtils.isEmpty(miniAppPkgId) || TextUtils.isEmpty(url)) {
            val errorMsg = ("downloadMiniAppPackage miniAppId: " + miniAppPkgId + " --url: "
                    + url + ",  must not be null")
            GZLLog.logError(TAG, errorMsg, null)
            throw Exception(errorMsg)
        }
    }

    @JvmStatic
    fun isNetworkUnavailable(): Boolean {
        // A missing ConnectivityManager counts as unavailable. Otherwise the active network must
        // exist and report isAvailable.
        val cm = GZLWrapper.getApplication().applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return true
        val activeNetworkInfo = cm.activeNetworkInfo
        return activeNetworkInfo == null || !activeNetworkInfo.isAvailable
    }


    /**
     * unpack sub-package
     *
     * @param absFile
     * @param miniAppInfo
     * @param miniAppSubPackage
     * @param downTime
     * @return result code (90909090 success, other error)
     */
    @JvmStatic
    fun unpackSubPackage(
        absFile: String?, miniAppInfo: MiniAppInfo,
        miniAppSubPackage: MiniAppSubPackageInfo, downTime: Long): Int {
        // Codes: 10004 for a null or empty path or a zero-size or unreadable archive, 10005 for a
        // failed signature, 10006 for a failed untar, 90909090 on success. Signing uses the app's
        // public key with the sub-package's sign and random number.
        if (absFile.isNullOrEmpty()) {
            GZLLog.logError(TAG, "packagePath is empty", null)
            return 10004
        }
        // 读取包大小失败时视为 0
        var size = 0.0
        try {
            size = File(absFile).length() / 1024.0
        } catch (e: Exception) {
        }
        if (size == 0.0) {
            GZLLog.logError(TAG, "tar package is empty", null)
            return 10004
        }
        val miniAppPkgId = miniAppInfo.miniProgramId
        val basePath = GZLMiniAppPackage.getMiniAppRootPath(miniAppInfo)
        var result = false
        var resultCode: Int
        val checkInfo = CheckInfo()
        checkInfo.publicKey = miniAppInfo.checkInfoVO.publicKey
        checkInfo.sign = miniAppSubPackage.sign
        checkInfo.randomNumber = miniAppSubPackage.randomNumber
        val verifyResult = verifySignature(miniAppPkgId, checkInfo, absFile)

        // Unpacking
        if (verifyResult) {
            resultCode = 10006
            result = GZLWrapper.unTargzFile(absFile, basePath)
            if (result) {
                resultCode = 90909090
            }
        } else {
            // 验签失败：上报
            GZLMiniAppTrackUtils.reportPackageEvent(miniAppInfo, absFile)
            // 删除下载的部分文件
            GZLFileUtils.deletePath(absFile)
            return 10005
        }
        // On success, a marker file holding "download success" is written at
        // root/subRoot/__SubPackage__Downloaded__. For example, root "/r" and sub root "pkgA" give
        // "/r/pkgA/__SubPackage__Downloaded__"; an empty sub root gives
        // "/r/__SubPackage__Downloaded__".
        if (result) {
            val fileName = GZLMiniAppPackage.getMiniAppRootPath(miniAppInfo)
            val builder = StringBuilder()
            builder.append(fileName).append(File.separator)
            if (!TextUtils.isEmpty(miniAppSubPackage.root)) {
                builder.append(miniAppSubPackage.root).append(File.separator)
            }
            builder.append("__SubPackage__Downloaded__")
                .toString()
                .let { filePath -> ThingFileIOUtils.writeFileFromString(File(filePath), "download success") }

            // 埋点-包大小
            GZLMiniAppTrackUtils.reportPackageLoad(miniAppInfo, "", size, downTime)
        } else {
            // 埋点-拆包失败
            GZLMiniAppTrackUtils.reportPackageError(miniAppInfo, "")
        }
        // 删除下载的部分文件
        GZLFileUtils.deletePath(absFile)
        return resultCode
    }

    /**
     * preload
     * @param miniAppInfo
     * @param key
     */
    @JvmStatic
    @Throws(Exception::class)
    fun preloadSubPackages(
        miniAppInfo: MiniAppInfo,
        key: String?,
        isRetry: Boolean
    ) {
        // A missing rule map or sub-package map is treated as empty, and either being empty means
        // there is nothing to preload.
        val preloadRule: MutableMap<String, MiniAppPagePreloadRuleBean> = miniAppInfo.pagesDeclare.preloadRule
            ?: mutableMapOf()
        val subPackages: MutableMap<String, MiniAppSubPackageInfo> = miniAppInfo.subPackages ?: mutableMapOf()
        if (preloadRule.isEmpty() || subPackages.isEmpty()) {
            return
        }
        // key is the caller's page path. Pages with no rule, or with an empty package list,
        // preload nothing.
        val pageDeclare = preloadRule[key]
        if (pageDeclare != null && pageDeclare.packages.isNotEmpty()) {
            val currentNetwork = NetworkStatusUtil.getNetworkType(GZLWrapper.getApplication()).getNetworkTypeValue()
            // A rule with network "wifi" preloads only when the current network type is wifi. Any
            // other network value, including null, allows any connection.
            if (TextUtils.equals(pageDeclare.network, "wifi")
                && !TextUtils.equals(currentNetwork, NetworkStatusUtil.NetworkType.NETWORK_WIFI.getNetworkTypeValue())
            ) {
                return
            }
            for (rootPage in pageDeclare.packages) {
                // whether already cached
                val miniAppSubPackageInfo = subPackages[rootPage]
                if (miniAppSubPackageInfo != null) {
                    val url: String? = miniAppSubPackageInfo.codeDownloadUrl
                    // A URL with no recorded state counts as 0 and is downloaded.
                    val status =
                        GZLMiniAppPackageStateManager.packageStatesByUrl[url] ?: 0
                    if (status == 1
                        || status == 2
                    ) { // downloading or already downloaded
                        continue
                    }
                    // Download mini program sub-package
                    miniAppSubPackageInfo.setPublicKey(miniAppInfo.checkInfoVO.publicKey)
                    downloadSubPackageAsync(miniAppInfo, miniAppSubPackageInfo, "", isRetry, true, null)
                }
            }
        }
    }

    /**
     * Log tag for the error logs in downloadMiniApp, downloadMiniWidget, checkDownloadParams and
     * unpackSubPackage.
     */
    private const val TAG = "GZLMiniAppDownloader"
}
