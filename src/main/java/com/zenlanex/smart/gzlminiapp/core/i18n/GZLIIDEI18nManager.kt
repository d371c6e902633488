/*
 * Downloads a mini app's language JSON into its sandbox directory and reports the saved path, or
 * the error message, through a result callback. A lazily created, double-checked singleton sits
 * next to the download function. The download itself is a companion function and needs no
 * instance.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import android.app.Application
import android.net.Uri
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.calverex.utilscore.ThingFileDownloader
import com.calverex.utilscore.filedownloader.Downloader

class GZLIIDEI18nManager {

    companion object {
        @Volatile
        private var instance: GZLIIDEI18nManager? = null

        @JvmStatic
        fun getInstance(): GZLIIDEI18nManager {
            // The volatile read skips the lock once the instance is set. The second null check
            // inside the lock stops two threads that both saw null from each creating an instance.
            instance ?: synchronized(this) {
                if (instance == null) {
                    instance = GZLIIDEI18nManager()
                }
            }
            return instance!!
        }

        fun downloadI18nFile(
            application: Application,
            appId: String,
            url: String,
            isLan: Boolean,
            callback: IGZLResultCallback2<String>
        ) {
            // The save path is the sandbox subdirectory for type code 100, this appId and the
            // URL's last path segment, followed by /i18n/strings.json. Overwrite is turned off.
            ThingFileDownloader.init(application)
                .savePath(
                    GZLSandboxMiniApp.getInstance()
                        .getSubDir(
                            100,
                            appId,
                            Uri.parse(url).lastPathSegment
                        ) + "/i18n/strings.json"
                )
                .setIsLan(isLan)
                .setOverWrite(false)
                .setUrl(url)
                .setListener(object : Downloader.OnDownloaderListener {
                    // Only the error message reaches the callback; the error code is dropped.
                    override fun onDownloadError(errorCode: Int, errorMsg: String) {
                        callback.onFail(errorMsg)
                    }

                    override fun onDownloadFinish(savePath: String) {
                        callback.onSuccess(savePath)
                    }

                    // Progress updates are ignored.
                    override fun onDownloadProgress(progress: Int) {}

                }).start()
        }
    }
}
