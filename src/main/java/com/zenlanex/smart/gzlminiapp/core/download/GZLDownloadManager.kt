/*
 * Runs file downloads keyed by URL, directory and file name, so a repeat request joins a running
 * download rather than starting another. startDownload reuses or creates the task and queues two
 * timeout messages on a main-thread handler. The downloader's finish and error callbacks remove
 * the task's entry and its messages. If a timer fires first, handleMessage either detaches the
 * caller's listener or cancels the task. The task map is shared by all three paths.
 */
package com.zenlanex.smart.gzlminiapp.core.download

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.utilscore.ThingFileDownloader
import com.calverex.utilscore.filedownloader.Downloader
import java.util.concurrent.ConcurrentHashMap

class GZLDownloadManager(val builder: Builder) :
    Handler.Callback {

    /**
     * listener is mutable so that a later caller can take it over and a foreground timeout can
     * clear it.
     */
    private class TaskConfig(val task: ThingFileDownloader.DownloadTask,
                             var listener: IDownloadListener?)

    class Builder {

    }

    private val taskConfigs = ConcurrentHashMap<String, TaskConfig>()

    private val handler: Handler

    /**
     * The handler binds to the main looper, so timeout messages are handled on the main thread
     * whichever thread constructs the manager.
     */
    init {
        handler = Handler(Looper.getMainLooper(), this)
    }

    fun startDownload(
        url: String, downDir: String, destName: String,
        isLan: Boolean, downloadListener: IDownloadListener,
    ) {
        // If hashing yields an empty string, the raw concatenation serves as the key.
        var key = MD5Utils.md5(url + downDir + destName)
        if (TextUtils.isEmpty(key)) {
            key = url + downDir + destName
        }
        GZLLog.logInfo("GZLDownloadManager", "task $key for downURL $url, downDir $downDir, destName $destName start download")
        // A repeat call swaps in the new listener, so the old one hears nothing more, and it
        // restarts both timers; e.g. a call 30 s after the first moves the foreground timeout to
        // 70 s after that first start.
        taskConfigs[key]?.let {
            GZLLog.logInfo("GZLDownloadManager", "$key has background download job, continue downloading...")
            it.listener = downloadListener
            // Both pending timers share the task's hashCode as what, so this drops both before
            // queuing them again for the new listener.
            handler.removeMessages(it.task.hashCode())
            scheduleTimeouts(it.task, downloadListener)
            return
        }

        val downloaderListener = object : Downloader.OnDownloaderListener {
            override fun onDownloadProgress(num: Int) {
            }

            override fun onDownloadError(fileId: Int, msg: String) {
                GZLLog.logInfo("GZLDownloadManager", "$key onDownloadError for errorMsg: $msg")
                // remove returns null once a background timeout has dropped the entry, so then no
                // listener is called.
                taskConfigs.remove(key)?.let {
                    it.listener?.onDownloadError(msg)
                    handler.removeMessages(it.task.hashCode())
                }
            }

            override fun onDownloadFinish(path: String) {
                GZLLog.logInfo("GZLDownloadManager", "$key onDownloadFinish...")
                taskConfigs.remove(key)?.let {
                    it.listener?.onDownloadSuccess(path)
                    handler.removeMessages(it.task.hashCode())
                }
            }
        }

        ThingFileDownloader.init(GZLWrapper.getApplication())
            .setUrl(url).savePath(downDir, destName).setIsLan(isLan)
            .setListener(downloaderListener).create().also {
                // The entry and timers are set before start so that an early callback finds the
                // entry to remove.
                taskConfigs.put(key, TaskConfig(it, downloadListener))
                scheduleTimeouts(it, downloadListener)
                it.start()
                GZLLog.logInfo("GZLDownloadManager", "$key create new download job, start downloading...")
            }
    }

    /**
     * Queues the task's foreground timeout (40 s, reported to [listener]) and background timeout
     * (340 s), both under the task's hashCode as what.
     */
    private fun scheduleTimeouts(task: ThingFileDownloader.DownloadTask, listener: IDownloadListener) {
        handler.sendMessageDelayed(Message.obtain(handler, task.hashCode(), 1, 0, listener), 40_000)
        handler.sendMessageDelayed(Message.obtain(handler, task.hashCode()), 340_000)
    }

    override fun handleMessage(msg: Message): Boolean {
        taskConfigs.takeIf { !it.isNullOrEmpty() }?.apply {
            // The message holds only the task's hashCode, so the entry is found by scanning; with
            // no match the message goes unhandled.
            val config = entries.firstOrNull { it.value.task.hashCode() == msg.what }
                ?: return false
            if (1 == msg.arg1) { //first timeout for foreground download
                // The download keeps running and its entry stays until finish, error or the
                // background timeout; only the listener is dropped.
                if (msg.obj is IDownloadListener) {
                    GZLLog.logWarn("GZLDownloadManager", String.format("%s download foreground timeout", config.key))
                    config.value.listener?.onDownloadError("DOWNLOAD TIMEOUT") // report the timeout to the caller
                    config.value.listener = null // stop notifying the caller
                }
            } else {// second timeout for background download
                GZLLog.logWarn("GZLDownloadManager", String.format("%s download background timeout", config.key))
                // Removing the entry before cancel keeps any callback from the cancelled task from
                // notifying anyone.
                taskConfigs.remove(config.key)
                config.value.task.cancel()     // cancel the underlying download
            }
            return true
        }
        return false
    }

}
