/*
 * Runs one download of a DownloadSpec at most once, either blocking on the caller's thread
 * (SyncDownloader streams an OkHttp response into the file) or in the background (AsyncDownloader
 * drives a ThingFileDownloader task and reports to a listener). The chosen downloader is kept in a
 * volatile field so that cancel from another thread reaches it. Both downloaders post MSG_TIMEOUT
 * to a main-looper Handler TIMEOUT_DEFAULT ms after they start waiting for data. Handling it
 * cancels the download and marks it as a timeout.
 */
package com.zenlanex.smart.gzlminiapp.core.download

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.utilscore.ThingFileDownloader
import com.calverex.utilscore.filedownloader.Downloader
import com.calverex.utilscore.network.NetworkUtils
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Request

class DownloadTask(val downloadSpec: DownloadSpec, downloadManager: DownloadManager) :
    Loggable by Tag("DownloadTask") {
    /**
     * Shared by both start methods, so a second call to either one throws IllegalStateException.
     */
    private val started = AtomicBoolean(false)

    /**
     * Written by the starting thread and read by cancel, which may run on another thread.
     */
    @Volatile
    private var downloader: InternalDownloader? = null

    /**
     * Blocks until the file is written or an exception is thrown; the timeout is handled on the
     * main looper, so it can only interrupt a caller that is not on the main thread.
     */
    @Throws(DownloadException::class)
    fun startSync(): String {
        check(started.compareAndSet(false, true)) { "Download task for ${downloadSpec.url} has already been started." }
        if (isEnabled(LogType.I)) {
            logI("Start downloading(sync) -> ${downloadSpec.url}")
        }
        if (isEnabled(LogType.D)) {
            logD("Destination file: ${downloadSpec.getDestinationPath()}")
        }
        val syncDownloader = SyncDownloader(downloadSpec)
        // Stored before start so that a cancel during the blocking download can find and interrupt
        // it.
        downloader = syncDownloader
        syncDownloader.start()
        // On a normal return outputFile is set, because the downloader assigns it as the last step
        // and every failure throws first.
        return requireNotNull((downloader as SyncDownloader).outputFile?.absolutePath)
    }

    fun startAsync(listener: DownloadListener) {
        check(started.compareAndSet(false, true)) { "Download task for ${downloadSpec.url} has already been started." }
        if (isEnabled(LogType.I)) {
            logI("Start downloading(async) -> ${downloadSpec.url}")
        }
        if (isEnabled(LogType.D)) {
            logD("Destination file: ${downloadSpec.getDestinationPath()}")
        }
        val asyncDownloader = AsyncDownloader(downloadSpec, listener)
        asyncDownloader.start()
        // Assigned only after start returns, so a cancel in that window just logs that the task is
        // not started.
        downloader = asyncDownloader
    }

    /**
     * For the sync path this interrupts the worker thread; for the async path the listener gets
     * onDownloadCancelled(false).
     */
    fun cancel() {
        val downloader = downloader
        if (downloader != null) {
            if (isEnabled(LogType.W)) {
                logW("Cancelling download -> ${downloadSpec.url}")
            }
            downloader.cancel()
        } else {
            if (isEnabled(LogType.W)) {
                logW("Cannot cancel download, not started: ${downloadSpec.url}")
            }
        }
    }

    /**
     * onDownloadCancelled receives true when the timeout fired and false for an explicit cancel;
     * onDownloadSuccess receives an empty string when the downloader gave a null path.
     */
    interface DownloadListener {
        fun onDownloadSuccess(filePath: String)
        fun onDownloadError(error: Exception)
        fun onDownloadCancelled(timeout: Boolean)
    }

    interface InternalDownloader {
        @Throws(DownloadException::class)
        fun start()

        /**
         * Cancel the download operation.
         *
         * A download timeout is considered as a special case of cancellation
         */
        fun cancel()
    }

    /**
     * completed lets at most one of success, error or cancellation be reported. The timer and its
     * callbacks run on the main looper.
     */
    inner class AsyncDownloader(
        private val downloadSpec: DownloadSpec,
        private val listener: DownloadListener,
    ) : Downloader.OnDownloaderListener, InternalDownloader, Handler.Callback {
        @Volatile
        private var downloadTask: ThingFileDownloader.DownloadTask? = null
        /**
         * Created on first use; messages are handled by this object's handleMessage on the main
         * thread.
         */
        private val mainHandler = lazy { Handler(Looper.getMainLooper(), this) }
        private val completed = AtomicBoolean(false)

        override fun start() {
            val task = ThingFileDownloader.init(GZLWrapper.getApplication(), DownloadManager.downloadExecutor.value)
                .setUrl(downloadSpec.url)
                .savePath(downloadSpec.destDir, downloadSpec.destFileName ?: (downloadSpec.url.substringAfterLast('/')))
                .setOverWrite(downloadSpec.overwrite)
                .setIsLan(false)
                .setListener(this)
                .create()
            task.start()
            downloadTask = task
            // The timer starts once the task has started and covers the whole transfer.
            mainHandler.value.sendEmptyMessageDelayed(MSG_TIMEOUT, DownloadSpec.TIMEOUT_DEFAULT)
        }

        /**
         * Progress is not forwarded to the listener.
         */
        override fun onDownloadProgress(progress: Int) {}

        override fun onDownloadError(code: Int, message: String?) {
            // Fails if a finish, cancel or timeout has already been reported, so a late error is
            // dropped.
            if (completed.compareAndSet(false, true)) {
                if (isEnabled(LogType.E)) {
                    logE("Download error -> ${downloadSpec.url}")
                }
                mainHandler.value.removeMessages(MSG_TIMEOUT)
                listener.onDownloadError(DownloadException("Download error: $message (code: $code)"))
            }
        }

        override fun onDownloadFinish(path: String?) {
            if (completed.compareAndSet(false, true)) {
                if (isEnabled(LogType.I)) {
                    logI("Download success -> ${downloadSpec.url}")
                }
                mainHandler.value.removeMessages(MSG_TIMEOUT)
                // A null path from the downloader is reported as an empty string.
                listener.onDownloadSuccess(path ?: "")
            }
        }

        override fun cancel() {
            val task = downloadTask
            if (task != null) {
                // The completion flag is claimed before task.cancel, so any error callback that
                // cancelling triggers loses the race and is ignored. A repeat cancel returns
                // without doing anything.
                if (!completed.compareAndSet(false, true)) return
                task.cancel()
                if (isEnabled(LogType.W)) {
                    logW("Download cancelled -> ${downloadSpec.url}")
                }
                mainHandler.value.removeMessages(MSG_TIMEOUT)
                listener.onDownloadCancelled(false)
            } else {
                if (isEnabled(LogType.W)) {
                    logW("Cannot cancel, task is not started: ${downloadSpec.url}")
                }
            }
        }

        /**
         * Runs on the main thread and follows the same steps as cancel, but reports true.
         * Returning true marks the message as consumed.
         */
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                MSG_TIMEOUT -> {
                    val task = downloadTask
                    if (task != null) {
                        if (!completed.compareAndSet(false, true)) return true
                        task.cancel()
                        if (isEnabled(LogType.E)) {
                            logE("Download timeout -> ${downloadSpec.url}")
                        }
                        mainHandler.value.removeMessages(MSG_TIMEOUT)
                        listener.onDownloadCancelled(true)
                    } else {
                        if (isEnabled(LogType.W)) {
                            logW("Cannot timeout, task is not started: ${downloadSpec.url}")
                        }
                    }
                }
            }
            return true
        }
    }

    /**
     * Cancels by interrupting the thread that runs download(); the read loop turns the interrupt
     * into an exception, and the main-looper timeout reuses cancel.
     */
    inner class SyncDownloader(private val downloadSpec: DownloadSpec) : InternalDownloader, Handler.Callback {
        @Volatile
        private var workerThread: Thread? = null

        /**
         * Set on the main thread before the interrupt and read by the worker to pick the exception
         * message.
         */
        @Volatile
        private var timedOut = false
        /**
         * Read and written only inside synchronized(this), so cancel and the end of start see a
         * consistent value.
         */
        private var finished = false

        /**
         * Assigned only after the file is fully written and its length checked, so a non-null
         * value means success.
         */
        var outputFile: File? = null
        /**
         * Holds only a file this run created; a failure before createNewFile leaves nothing to
         * delete here.
         */
        private var createdFile: File? = null
        private val mainHandler = lazy { Handler(Looper.getMainLooper(), this) }

        @Throws(DownloadException::class)
        override fun start() {
            // DownloadExceptions are rethrown unchanged; anything else, such as OkHttp
            // IOExceptions or the loop's InterruptedException, is wrapped with its message kept.
            try {
                download()
            } catch (e: DownloadException) {
                if (isEnabled(LogType.E)) {
                    logE("Download failed -> ${downloadSpec.url}, error: ${e.message}")
                }
                throw e
            } catch (e: Exception) {
                if (isEnabled(LogType.E)) {
                    logE("Download failed -> ${downloadSpec.url}, error: ${e.message}")
                }
                throw DownloadException("Download failed: ${e.message}", e)
            } finally {
                if (outputFile == null) {
                    // Removes the partial or empty file when the download did not succeed.
                    createdFile?.delete()
                }
                // Clearing the interrupt flag and setting finished under the same lock as cancel
                // means a racing cancel either interrupts before the flag is cleared here or sees
                // finished and skips. Either way the caller returns without an interrupt pending.
                synchronized(this) {
                    Thread.interrupted()
                    finished = true
                }
            }
        }

        override fun cancel() {
            val currentThread = workerThread
            // Throws IllegalArgumentException if download() has not yet recorded its thread.
            requireNotNull(currentThread) { "Cannot cancel download: not started" }
            // avoid interrupting if download is done
            synchronized(this) {
                if (!finished) {
                    currentThread.interrupt()
                }
            }
        }

        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                MSG_TIMEOUT -> {
                    // Set before cancel so the interrupted loop reports a timeout rather than a
                    // cancellation.
                    timedOut = true
                    cancel()
                }
            }
            return true
        }

        private fun download() {
            // Recorded first, so cancel works from this point on.
            workerThread = Thread.currentThread()
            if (!NetworkUtils.isNetworkAvailable(GZLWrapper.getApplication())) {
                throw DownloadException("Network is not available")
            }
            val destFile =
                File(downloadSpec.destDir, downloadSpec.destFileName ?: (downloadSpec.url.substringAfterLast('/')))
            // An existing file is deleted when overwrite is set; otherwise the call fails before
            // any request is sent.
            if (destFile.exists()) {
                if (downloadSpec.overwrite) {
                    if (!destFile.delete()) {
                        throw DownloadException("Failed to delete existing file: ${destFile.absolutePath}")
                    }
                } else {
                    throw DownloadException("File already exists and overwrite is false: ${destFile.absolutePath}")
                }
            }
            val parentFile = destFile.parentFile
            if (parentFile == null || !parentFile.exists() && !parentFile.mkdirs()) {
                throw DownloadException("Failed to create destination directory: ${parentFile!!.absolutePath}")
            }
            // createNewFile returns false if the file appeared after the earlier delete.
            if (!destFile.createNewFile()) {
                throw DownloadException("Failed to create destination file: ${destFile.absolutePath}")
            }
            createdFile = destFile

            // A copy of the shared client with 10-second connect, read and write limits; the read
            // limit applies to each socket read, separately from the 30-second timer.
            val client = DownloadManager.okHttpClient.value.newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build()
            val request = Request.Builder()
                .url(downloadSpec.url)
                .build()

            val response = client.newCall(request).execute()
            if (!response.isSuccessful) {
                // The response is closed before throwing, and its status code goes into the
                // message.
                response.close()
                throw DownloadException("Download failed with HTTP status ${response.code}")
            }
            val responseBody = response.body
            if (responseBody == null) {
                throw DownloadException("Response body is null")
            }
            // Posted only after the response headers arrive, so the timer covers body streaming,
            // while connecting and waiting for headers are bounded by the client timeouts.
            mainHandler.value.sendEmptyMessageDelayed(MSG_TIMEOUT, DownloadSpec.TIMEOUT_DEFAULT)
            val contentLength = responseBody.contentLength()
            var totalRead = 0L
            // use closes both streams on every exit, including the interrupt exception.
            responseBody.byteStream().use { input ->
                FileOutputStream(destFile).use { output ->
                    val buffer = ByteArray(4096)
                    var length: Int
                    while (input.read(buffer).also { length = it } >= 0) {
                        // Thread.interrupted also clears the flag. A cancel during a blocking read
                        // takes effect once that read returns, unless the read itself fails.
                        if (Thread.interrupted()) {
                            throw InterruptedException(if (timedOut) "Download timeout" else "Download cancelled")
                        }
                        output.write(buffer, 0, length)
                        totalRead += length
                    }
                    output.flush()
                }
            }
            // If the loop throws, the timer stays queued; when it fires, cancel sees finished and
            // does not interrupt.
            mainHandler.value.removeMessages(MSG_TIMEOUT)
            // contentLength is -1 when unknown, which skips the check; if 2048 bytes are expected
            // and 1024 are read, this throws and start's finally deletes the file.
            if (contentLength > 0 && totalRead != contentLength) {
                throw DownloadException("Download incomplete: expected $contentLength bytes, got $totalRead bytes")
            }
            outputFile = destFile
        }
    }
}

/**
 * The message code that both downloaders use for their timeout; each downloader has its own
 * Handler.
 */
private const val MSG_TIMEOUT = 10001
