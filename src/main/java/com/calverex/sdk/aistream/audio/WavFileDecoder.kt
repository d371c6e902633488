package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.common.utils.L
import java.io.RandomAccessFile

/**
 * WAV file decoder implementation
 */
internal class WavFileDecoder(private val readChunkSize: Int) : IFileDecoder {

    companion object {
        // WAV file header size
        private const val WAV_HEADER_SIZE = 44L
    }

    /**
     * Assigned in initialize. Calling decodeNextChunk or close first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var raf: RandomAccessFile
    /**
     * Reading starts right after a fixed 44-byte header. Header fields are never parsed; the
     * format comes from the audioInfo metadata.
     */
    private var lastPosition: Long = WAV_HEADER_SIZE

    override var sampleRate: Int = 0
    override var channels: Int = 0
    override var bitWidth: Int = 0

    /**
     * Initialize WAV file decoder
     *
     * @param filePath Path to the WAV file
     * @param audioInfo Audio information metadata
     * @param isStreamComplete Whether the stream has completed uploading
     * @return true if initialization was successful, false otherwise
     */
    override fun initialize(
        filePath: String,
        audioInfo: StreamAudio,
        isStreamComplete: Boolean
    ): Boolean {
        // Get audio parameters from metadata
        val (rate, chan, width) = StreamPlayManager.getAudioTriple(audioInfo)
        sampleRate = rate
        channels = chan
        bitWidth = width

        raf = RandomAccessFile(filePath, "r")

        // Check if we have enough data for the header
        val fileLength = raf.channel.size()
        // A short file is accepted while the stream is still incoming. decodeNextChunk then waits
        // until the header has arrived.
        if (fileLength < WAV_HEADER_SIZE) {
            if (isStreamComplete) {
                L.e(
                    "ai_stream_AudioDecoder",
                    "Complete WAV file is too small: $fileLength bytes"
                )
                return false
            }
        }

        return true
    }

    /**
     * Decode the next chunk of WAV data
     *
     * @param isStreamComplete Whether the stream has completed uploading
     * @return Next chunk of data after the header, or null if none is available
     */
    override fun decodeNextChunk(isStreamComplete: Boolean): ByteArray? {
        // The size is read on every call because the file may still be growing while it uploads.
        val fileLength = raf.channel.size()

        // WAV file logic checks (ensure enough header data exists)
        if (fileLength < WAV_HEADER_SIZE) {
            L.d(
                "ai_stream_AudioDecoder",
                "WAV waiting for header data. Current length: $fileLength"
            )
            return null
        }

        // Null here means both "finished" and "waiting for more". The caller decides which by
        // passing isStreamComplete.
        if (lastPosition >= fileLength) {
            if (isStreamComplete) {
                return null
            }
            L.d(
                "ai_stream_AudioDecoder",
                "WAV waiting for more data. Pos: $lastPosition, Len: $fileLength"
            )
            return null
        }

        raf.seek(lastPosition)
        // Example: readChunkSize 4096, file length 1000, position 44 gives a 956-byte read. The
        // result is bounded by readChunkSize, so toInt cannot overflow.
        val toRead = minOf((fileLength - lastPosition), readChunkSize.toLong()).toInt()
        val buffer = ByteArray(toRead)
        val bytesRead = raf.read(buffer)

        if (bytesRead > 0) {
            lastPosition += bytesRead

            // Trimmed so the returned array length always equals the bytes actually read.
            return if (bytesRead == buffer.size) {
                buffer
            } else {
                buffer.copyOf(bytesRead)
            }
        }

        return null
    }

    /**
     * Close the decoder and release resources
     */
    override fun close() {
        try {
            raf.close()
        } catch (e: Exception) {
            L.e("ai_stream_AudioDecoder", "Error closing WAV file reader", e)
        }
    }
}
