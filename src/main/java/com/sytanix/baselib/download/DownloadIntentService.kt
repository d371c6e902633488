/*
 * Runs on the IntentService worker thread, one intent at a time. It streams the body into a
 * sibling .part file and renames that onto the target only after the last byte, so the target name
 * never holds a half-written file. Progress goes out on the default EventBus. stop ends the
 * service, and the flag set in onDestroy makes the read loop throw, which posts -1.
 */
package com.sytanix.baselib.download

import android.app.IntentService
import android.content.Context
import android.content.Intent
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Downloads one file (the language pack) to the given folder, posting its progress as a
 * [DownloadFileEvent] (0 to 100; -1 on failure).
 */
@Suppress("DEPRECATION")
class DownloadIntentService : IntentService("DownloadIntentService") {

    @Volatile
    private var stopped = false

    override fun onHandleIntent(intent: Intent?) {
        // An intent missing any of the three extras returns silently and posts no event at all.
        val url = intent?.getStringExtra(KEY_URL) ?: return
        val file = File(intent.getStringExtra(KEY_PATH) ?: return, intent.getStringExtra(KEY_NAME) ?: return)
        try {
            // The result of mkdirs is ignored. A folder that cannot be made shows up as an
            // exception when the .part file opens, which posts -1.
            file.parentFile?.mkdirs()
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) throw java.io.IOException("HTTP ${response.code}")
                val total = body.contentLength()
                var done = 0L
                var last = -1
                val part = File(file.path + ".part")
                part.outputStream().use { out ->
                    val input = body.byteStream()
                    val buffer = ByteArray(8192)
                    while (true) {
                        // Checked before each read, so a stop takes effect within one buffer. A
                        // read that is blocked on the network only sees the flag once it returns.
                        if (stopped) throw java.io.IOException("stopped")
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        done += n
                        // the last step is posted once the file stands complete
                        val progress = if (total > 0) (done * 100 / total).toInt().coerceAtMost(99) else 0
                        if (progress != last) {
                            last = progress
                            EventBus.getDefault().post(DownloadFileEvent().setProgressValue(progress))
                        }
                    }
                }
                // A failed rename throws, so 100 is posted only once the file exists under its
                // final name.
                if (!part.renameTo(file)) throw java.io.IOException("rename ${part.path}")
            }
            EventBus.getDefault().post(DownloadFileEvent().setProgressValue(100))
        } catch (e: Exception) {
            // Network, file, rename and stop failures all arrive here as one Exception catch and
            // are reported as the same -1.
            EventBus.getDefault().post(DownloadFileEvent().setProgressValue(-1))
        }
    }

    override fun onDestroy() {
        stopped = true
        super.onDestroy()
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_PATH = "path"
        private const val KEY_NAME = "fileName"

        fun start(context: Context, url: String, path: String, fileName: String) {
            context.startService(
                Intent(context, DownloadIntentService::class.java)
                    .putExtra(KEY_URL, url).putExtra(KEY_PATH, path).putExtra(KEY_NAME, fileName)
            )
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, DownloadIntentService::class.java))
        }
    }
}
