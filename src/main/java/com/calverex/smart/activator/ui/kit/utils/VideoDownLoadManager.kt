package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/** Runs [block] on the main thread: at once when called there, else posted to it. */
fun runOnUiThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}

/**
 * Fetches a guide video into the app's cache so the player plays it from a file; a video already
 * fetched is handed back without asking the network again.
 */
class VideoDownLoadManager(private val context: Context?) {

    private val client = OkHttpClient()
    private var key: String = ""
    private var url: String = ""
    private var call: Call? = null

    fun addParams(key: String, url: String) {
        this.key = key
        this.url = url
    }

    fun downloadVideo(callback: (path: String, success: Boolean) -> Unit) {
        val dir = File(context?.cacheDir ?: return callback("", false), "activator_video")
        val target = File(dir, "${url.hashCode().toUInt()}.mp4")
        if (target.exists() && target.length() > 0) {
            callback(target.absolutePath, true)
            return
        }
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            callback("", false)
            return
        }
        call = client.newCall(request).also {
            it.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = callback("", false)

                override fun onResponse(call: Call, response: Response) {
                    response.use { res ->
                        val body = res.body
                        if (!res.isSuccessful || body == null) return callback("", false)
                        dir.mkdirs()
                        val part = File(dir, "$key.part")
                        part.outputStream().use { out -> body.byteStream().copyTo(out) }
                        callback(target.absolutePath, part.renameTo(target))
                    }
                }
            })
        }
    }

    fun onDestroy() {
        call?.cancel()
        call = null
    }
}
