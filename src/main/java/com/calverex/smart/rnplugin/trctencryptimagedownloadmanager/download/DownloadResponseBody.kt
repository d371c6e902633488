/*
 * Wraps an OkHttp response body so every read through its source also reports a whole-number
 * percentage to the listener; type and length come from the wrapped body.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.download

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/** A response body that tells its listener the share read so far, while it is read. */
class DownloadResponseBody(
    private val body: ResponseBody,
    private val listener: ProgressDownloadListener,
) : ResponseBody() {
    /**
     * Lazy, so one wrapped source and one running count serve every source() call.
     */
    private val source: BufferedSource by lazy {
        object : ForwardingSource(body.source()) {
            private var read = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val n = super.read(sink, byteCount)
                if (n > 0) read += n
                val total = body.contentLength()
                // An unknown length (-1) or an empty body sends nothing; 512 of 2048 bytes read
                // sends 25.
                if (total > 0) listener.onProgress((read * 100 / total).toInt())
                return n
            }
        }.buffer()
    }

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun source(): BufferedSource = source
}
