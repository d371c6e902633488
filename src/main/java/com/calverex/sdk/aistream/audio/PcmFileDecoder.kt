/*
 * Streams raw PCM from a file that may still be growing, returning successive chunks of at most
 * readChunkSize bytes from a saved offset. initialize takes the format from the StreamAudio
 * metadata and opens the file, and must run before decodeNextChunk. A null result means either the
 * end of a finished stream or no new bytes yet, and the caller tells these apart through
 * isStreamComplete.
 */
package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.common.utils.L
import java.io.RandomAccessFile

/**
 * PCM file decoder implementation
 */
internal class PcmFileDecoder(private val readChunkSize: Int) : IFileDecoder {
    private lateinit var raf: RandomAccessFile
    /**
     * Offset of the next unread byte; it starts at 0 because the whole file is treated as samples
     * with no header.
     */
    private var lastPosition: Long = 0

    override var sampleRate: Int = 0
    override var channels: Int = 0
    override var bitWidth: Int = 0

    override fun initialize(
        filePath: String,
        audioInfo: StreamAudio,
        isStreamComplete: Boolean
    ): Boolean {
        val (rate, chan, width) = StreamPlayManager.getAudioTriple(audioInfo)
        sampleRate = rate
        channels = chan
        bitWidth = width

        raf = RandomAccessFile(filePath, "r")
        return true
    }

    override fun decodeNextChunk(isStreamComplete: Boolean): ByteArray? {
        // The size is read on every call, so bytes appended since the last chunk are picked up.
        val fileLength = raf.channel.size()

        if (lastPosition >= fileLength) {
            if (isStreamComplete) {
                return null
            }
            L.d(
                "ai_stream_AudioDecoder",
                "PCM waiting for more data. Pos: $lastPosition, Len: $fileLength"
            )
            return null
        }

        raf.seek(lastPosition)
        // With a size of 10000, an offset of 8192 and a chunk size of 4096, this reads 1808 bytes;
        // because the value is bounded by readChunkSize, toInt cannot overflow.
        val toRead = minOf((fileLength - lastPosition), readChunkSize.toLong()).toInt()
        val buffer = ByteArray(toRead)
        val bytesRead = raf.read(buffer)

        if (bytesRead > 0) {
            lastPosition += bytesRead

            return if (bytesRead == buffer.size) {
                buffer
            } else {
                buffer.copyOf(bytesRead)
            }
        }

        // A read of 0 or -1 leaves the offset unchanged, so the same position is tried again on
        // the next call.
        return null
    }

    override fun close() {
        try {
            raf.close()
        } catch (e: Exception) {
            L.e("ai_stream_AudioDecoder", "Error closing PCM file reader", e)
        }
    }
}
