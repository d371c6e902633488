/*
 * Handles an IDE hot-reload request by downloading the package it names and restarting the mini
 * app or widget with it. dealMessage maps the request params onto a package bean, shows a loading
 * dialog when there is a current activity, and passes the work to the IO pool. reload chooses
 * between reloadWidget and reloadMiniApp. Both of these end in applyIncrementalPackage, or in a
 * full download for a mini app with no incremental URL. A result of 90909090 moves on to
 * onReloaded on the main thread; any other code or exception only dismisses the dialog. The
 * companion functions keep no state: they download a tar.gz into the app cache, extract it, copy
 * it over a package folder and delete the temporary files.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.download.DownloadManager
import com.zenlanex.smart.gzlminiapp.core.download.DownloadSpec
import com.zenlanex.smart.gzlminiapp.core.download.DownloadTask
import com.zenlanex.smart.gzlminiapp.core.more.GZLLoadingDialog
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLIOFileUtils
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEMiniAppPackageBean
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadModel
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.calverex.android.eventbus.ThingLiveBus
import android.app.Activity
import java.io.File

class ClientHotReload2Deal : IDeal {
    /**
     * Written on the calling thread in dealMessage and read by dismissLoading on the main thread.
     * Each request that has an activity replaces it.
     */
    var loadingDialog: GZLLoadingDialog? = null
    override fun dealMessage(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        // The params are turned into a JSON string and parsed back so the untyped map becomes a
        // GZLIDEMiniAppPackageBean. Later code reads only info.incCodeDownloadUrl,
        // info.codeDownloadUrl and incFunctionalUrl from it.
        val parseObject = com.alibaba.fastjson.JSON.parseObject(
            com.alibaba.fastjson.JSON.toJSONString(socketRequest.params),
            GZLIDEMiniAppPackageBean::class.java
        )
        // A dialog is created only when both the mini app and its current activity exist. A widget
        // request (null mini app) shows none.
        if (miniApp != null) {
            val currentActivity = miniApp.contextManager.currentActivity
            if (currentActivity != null) {
                loadingDialog = GZLLoadingDialog(miniApp.contextManager.currentActivity, miniApp)
                loadingDialog?.show()
            }
        }
        // Parsing runs on the caller's thread; the download, extraction and copy all run on the IO
        // pool.
        ThreadPoolManager.executeIo { reload(parseObject, miniApp, environment) }
    }

    /**
     * Downloads and applies the package the IDE sent (its incremental URL first, else the full
     * one), on the IO thread. A missing mini app means a widget is being debugged. On success the
     * rest runs on the main thread ([onReloaded]); failures are logged and close the loading
     * dialog.
     */
    private fun reload(bean: GZLIDEMiniAppPackageBean?, miniApp: MiniApp?, environment: GZLIDEV8Environment?) {
        val incUrl = bean?.info?.incCodeDownloadUrl
        val miniAppUrl = bean?.info?.codeDownloadUrl
        val incUrlEmpty = TextUtils.isEmpty(incUrl)
        // With an empty incremental URL and a non-empty full URL, finalUrl is the full URL and
        // incUrlEmpty is true. A mini app then does a full download, and a widget downloads
        // nothing.
        val finalUrl = if (incUrlEmpty) miniAppUrl else incUrl
        if (TextUtils.isEmpty(finalUrl)) {
            GZLLog.logError("IDE", "ClientHotReload2Deal. url is null", null)
            ThreadPoolManager.runOnMainThread { dismissLoading() }
            return
        }
        // Any request whose mini app or mini app info is null is handled as a widget.
        val isWidget = miniApp == null || miniApp.miniAppInfo == null
        if (!isWidget) {
            // The JS runtime is rebuilt before any package is applied; the stored code URL is the
            // full one even when an incremental one is used.
            miniApp!!.jsEnv = null
            miniApp.createJSRuntime(miniApp, null)
            miniApp.miniAppInfo?.codeDownloadUrl = miniAppUrl
        }
        try {
            // Any code other than 90909090 counts as failure. Exceptions thrown by either branch
            // are caught below and only close the dialog.
            val result = if (isWidget) reloadWidget(finalUrl, miniAppUrl, incUrlEmpty) else reloadMiniApp(bean, miniApp!!, finalUrl, incUrlEmpty)
            if (result == 90909090) {
                ThreadPoolManager.runOnMainThread { onReloaded(isWidget, finalUrl, miniApp, bean, environment) }
            } else {
                GZLLog.logError("IDE", "ClientHotReload2Deal download fail code=$result", null)
                ThreadPoolManager.runOnMainThread { dismissLoading() }
            }
        } catch (e: Exception) {
            GZLLog.logError("IDE", "ClientHotReload2Deal download fail exception=$e", null)
            ThreadPoolManager.runOnMainThread { dismissLoading() }
        }
    }

    /** A widget takes the full URL into its info and applies the incremental package, if any, to its folder. */
    private fun reloadWidget(finalUrl: String?, miniAppUrl: String?, incUrlEmpty: Boolean): Int {
        // The widget's info comes from the IDEMessageService singleton, not from the request. If
        // it is missing, 10011 is returned before anything is downloaded.
        val widgetAppInfo = IDEMessageService.getInstance().miniAppInfo ?: run {
            GZLLog.logError("IDE", "ClientHotReload2Deal. widgetMiniAppInfo is null", null)
            return 10011
        }
        widgetAppInfo.widgetInfoVO?.codeDownloadUrl = miniAppUrl
        // With no incremental URL there is nothing to download.
        if (incUrlEmpty) return 90909090
        // The incremental archive is extracted over the widget's folder given by the sandbox.
        return applyIncrementalPackage(finalUrl, GZLSandboxMiniApp.getInstance().getWidgetDir(widgetAppInfo), "widget")
    }

    /**
     * A mini app applies its incremental package, or downloads the full one; after that, only an
     * incremental functional package is applied, and its failure is logged without changing the result.
     */
    private fun reloadMiniApp(bean: GZLIDEMiniAppPackageBean?, miniApp: MiniApp, finalUrl: String?, incUrlEmpty: Boolean): Int {
        // The incremental branch overwrites files under the mini app root. The full branch
        // downloads through GZLMiniAppDownloader from miniAppInfo, whose codeDownloadUrl was set
        // to the full URL in reload, and it passes whether the channel is a WebSocket.
        val result = if (!incUrlEmpty) {
            applyIncrementalPackage(finalUrl, GZLMiniAppPackage.getMiniAppRootPath(miniApp.miniAppInfo), "miniapp")
        } else {
            GZLMiniAppDownloader.downloadMiniApp(miniApp.miniAppInfo, MqttClientService.isWebSocketChannel())
        }
        val compIncUrl = bean?.incFunctionalUrl
        // The functional package is tried only after the main package succeeded, the info is
        // present and a functional URL is given. Its own code never replaces the returned result.
        if (result == 90909090 && miniApp.miniAppInfo != null && !TextUtils.isEmpty(compIncUrl)) {
            if (reloadFunctionalPackage(miniApp, compIncUrl) != 90909090) {
                GZLLog.logWarn("IDE", "ClientHotReload2Deal. functional incremental package download failed, but continue with main package")
            } else {
                GZLLog.logInfo("IDE", "ClientHotReload2Deal. functional incremental package applied successfully")
            }
        }
        return result
    }

    /**
     * Closes the loading dialog; a widget's reload is announced with its URL, a mini app keeps the
     * package bean in its extras and relaunches through the IDE bridge.
     */
    private fun onReloaded(isWidget: Boolean, url: String?, miniApp: MiniApp?, bean: GZLIDEMiniAppPackageBean?, environment: GZLIDEV8Environment?) {
        dismissLoading()
        if (isWidget) {
            // The URL sent is finalUrl, so listeners get the incremental URL when there is one and
            // the full URL otherwise.
            ThingLiveBus.of(IDEDebugHotReloadEvent::class.java).onEvent().send(IDEDebugHotReloadModel(url))
        } else {
            // The bean is stored under "ideInfo" in the extras before ideHotReLaunch is called on
            // the bridge. A null environment or bridge skips the relaunch, but the dialog is
            // already closed.
            miniApp?.contextManager?.extraBundle?.putSerializable("ideInfo", bean)
            environment?.bridge?.ideHotReLaunch()
        }
    }

    /** Dismisses the loading dialog only while its activity is neither destroyed nor finishing. */
    private fun dismissLoading() {
        // A null dialog, or a dialog whose context is not an Activity, leaves nothing to dismiss.
        val activity = loadingDialog?.context as? Activity ?: return
        if (!activity.isDestroyed && !activity.isFinishing) loadingDialog?.dismiss()
    }

    /**
     * These functions are static and keep no fields, so other callers can use them without a
     * handler instance.
     */
    companion object {
        /**
         * 应用功能包增量更新（复用通用方法）
         * @param miniApp MiniApp实例
         * @param functionalUrl 功能包增量包URL
         * @return 错误码（应用成功返回90909090，失败返回对应错误码）
         */
        @JvmStatic
        fun reloadFunctionalPackage(miniApp: MiniApp?, functionalUrl: String?): Int {
            if (TextUtils.isEmpty(functionalUrl)) {
                GZLLog.logError("IDE", "ClientHotReload2Deal. functional incremental package url is null", null)
                return 10004
            }
            // A missing mini app, missing info or missing functionalInfoVO all give 10011, and
            // nothing is downloaded.
            val miniAppInfo = miniApp?.miniAppInfo ?: run {
                GZLLog.logError("IDE", "ClientHotReload2Deal. miniAppInfo is null", null)
                return 10011
            }
            miniAppInfo.functionalInfoVO ?: run {
                GZLLog.logError("IDE", "ClientHotReload2Deal. functionalInfoVO is null", null)
                return 10011
            }
            
            val sandboxMiniApp = GZLSandboxMiniApp.getInstance()
            // The target folder is keyed by the FUNCTIONAL type and "ide_" plus the program id;
            // for an id "abc" the key is "ide_abc".
            val packageRootDir = sandboxMiniApp.getPkgRootDir(
                ResourceDownloadType.FUNCTIONAL, 
                miniAppInfo, 
                "ide_" + miniAppInfo.miniProgramId
            )
            
            return applyIncrementalPackage(functionalUrl, packageRootDir, "functional")
        }

        /**
         * 应用增量包的通用方法
         * 流程：下载到应用内部目录 → 解压 → 复制文件到增量包目录 → 清理缓存
         * @param incrementalPackageUrl 增量包URL
         * @param packageDirPath 增量包目录路径（包名目录）
         * @param packageType 包类型标识（如 "functional"）
         * @return 错误码（应用成功返回90909090，失败返回对应错误码）
         */
        @JvmStatic
        fun applyIncrementalPackage(
            incrementalPackageUrl: String?,
            packageDirPath: String?,
            packageType: String
        ): Int {
            // An empty URL or an empty target folder gives 10004 before any file is created.
            if (TextUtils.isEmpty(incrementalPackageUrl)) {
                GZLLog.logError("IDE", "ClientHotReload2Deal. $packageType incremental package url is null", null)
                return 10004
            }

            if (TextUtils.isEmpty(packageDirPath)) {
                GZLLog.logError("IDE", "ClientHotReload2Deal. $packageType packageDirPath is null", null)
                return 10004
            }

            // 使用应用内部缓存目录存储增量包
            val context = GZLWrapper.getApplication()
            // Each package type gets its own cache subfolder; for "widget" it is
            // incremental_hot_reload_widget.
            val cacheDir = File(context.cacheDir, "incremental_hot_reload_$packageType")
            if (!cacheDir!!.exists()) {
                cacheDir.mkdirs()
            }

            // For a timestamp T and type "functional", the archive is
            // incremental_functional_T.tar.gz and the extraction folder is extract_functional_T,
            // both inside the type's cache folder.
            val timestamp = System.currentTimeMillis()
            val packageFile = File(cacheDir, "incremental_${packageType}_$timestamp.tar.gz")
            val extractDir = File(cacheDir, "extract_${packageType}_$timestamp")
            // This stays null until the download returns a path, so the cleanup in finally deletes
            // only a file that was actually produced. The extraction folder is always deleted.
            var downloadedFile: File? = null

            try {
                // 1. 构建下载参数并下载增量包到应用内部缓存目录
                val downloadSpec = DownloadSpec(
                    incrementalPackageUrl!!,
                    cacheDir.absolutePath,
                    packageFile.name
                )

                // startSync returns the downloaded path directly, and the file is checked right
                // after. This work must therefore stay off the main thread, as reload does by
                // running on the IO pool.
                val downloadTask = DownloadTask(downloadSpec, DownloadManager)
                val downloadedPath: String
                try {
                    // A download exception gives 10004; finally still deletes the extraction
                    // folder.
                    downloadedPath = downloadTask.startSync()
                } catch (e: Exception) {
                    GZLLog.logError("IDE", "ClientHotReload2Deal. download $packageType incremental package failed: ${e.message}", null)
                    // 下载失败，返回错误码
                    return 10004
                }
                
                downloadedFile = File(downloadedPath)

                // A returned path with no file behind it is treated as a download failure (10004).
                if (!downloadedFile.exists()) {
                    GZLLog.logError("IDE", "ClientHotReload2Deal. downloaded $packageType file not exists: $downloadedPath", null)
                    return 10004
                }

                // 2. 解压增量包到临时目录
                if (!extractDir!!.exists()) {
                    extractDir.mkdirs()
                }

                // unTargzFile reports failure by returning false, which gives 10006, the same code
                // as a failed copy.
                val unzipSuccess = GZLWrapper.unTargzFile(downloadedFile.absolutePath, extractDir.absolutePath)
                if (!unzipSuccess) {
                    GZLLog.logError("IDE", "ClientHotReload2Deal. unzip $packageType incremental package failed", null)
                    return 10006
                }

                // 3. 将解压出来的文件复制到增量包目录中
                try {
                    // Extracted files are copied over the existing package folder, so files
                    // missing from the archive stay in place.
                    GZLIOFileUtils.copyFileOrDirectory(extractDir.absolutePath, packageDirPath!!, true)
                    GZLLog.logInfo("IDE", "ClientHotReload2Deal. $packageType incremental files copied successfully")
                } catch (e: Exception) {
                    GZLLog.logError("IDE", "ClientHotReload2Deal. copy $packageType incremental files failed: ${e.message}", null)
                    return 10006
                }

                // The finally block still runs after this return, so temporary files are removed
                // on success as well.
                return 90909090

            } catch (e: Exception) {
                // Catches anything else thrown in the try, such as building the download spec, and
                // gives 10004.
                GZLLog.logError("IDE", "ClientHotReload2Deal. download and apply $packageType incremental package failed: ${e.message}", null)
                // 其他异常，返回错误码
                return 10004
            } finally {
                // 确保清理下载文件和解压目录（成功或失败都要清理）
                downloadedFile?.let { GZLFileUtils.deleteRecursively(it) }
                // Runs on every return path, including the early returns inside the try.
                GZLFileUtils.deleteRecursively(extractDir)
            }
        }
    }
}
