/*
 * Turns an MP3 file, which may still be growing, into PCM chunks by reading it piece by piece from
 * a saved offset. initialize must run first: it opens the file, creates and initializes the codec
 * decoder, and sets the format fields. After that, each decodeNextChunk call reads from
 * lastPosition and returns the first decoded packet, and close releases the file and the decoder.
 */
package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.mp3codec.ThingMP3CodecManager
import com.calverex.smart.mp3codec.api.ThingMP3DecoderInterface
import java.io.IOException
import java.io.RandomAccessFile
import kotlin.math.min

/**
 * MP3 file decoder implementation
 */
class Mp3FileDecoder(private val readChunkSize: Int) : IFileDecoder {
    // A buffer to read chunks of the MP3 file
    private val tempReadBuffer: ByteArray = ByteArray(readChunkSize)

    // Current read position in the file
    private var lastPosition: Long = 0

    // Decoder instance (created via Manager)
    private lateinit var mp3Decoder: ThingMP3DecoderInterface

    private lateinit var raf: RandomAccessFile

    private var isDecoderInitialized = false

    // Decoder state information, obtained after the decoder is initialized
    override var sampleRate: Int = 16000
    override var channels: Int = 1
    override var bitWidth: Int = 16

    companion object {
        private const val TAG: String = "ai_stream_MP3Decoder"

        /**
         * Runs once, when the class is first loaded, so the codec manager is set up before any
         * instance creates a decoder.
         */
        init {
            /* MUST: initialize MP3 SDK */
            ThingMP3CodecManager.init()
        }
    }

    // MARK: - IFileDecoder Implementation

    override fun initialize(filePath: String, audioInfo: StreamAudio, isStreamComplete: Boolean): Boolean {
        return try {
            raf = RandomAccessFile(filePath, "r")

            // Create decoder instance
            mp3Decoder = ThingMP3CodecManager.createMP3Decoder()

            // Initialize the SDK decoder
            val initResult = mp3Decoder.initialize()
            if (initResult != 0) {
                L.e(TAG, "Failed to initialize ThingMP3Decoder")
                return false
            }

            // Get audio format information
            val audioTriple = StreamPlayManager.getAudioTriple(audioInfo)
            // The format comes from the stream's audio info, not from the MP3 data; the 16000/1/16
            // defaults apply until this line runs.
            sampleRate = audioTriple.first
            channels = audioTriple.second
            bitWidth = audioTriple.third

            isDecoderInitialized = true
            lastPosition = 0
            true
        } catch (e: Exception) {
            L.e(TAG, "Failed to initialize Mp3FileDecoder", e)
            false
        }
    }

    @Throws(IOException::class)
    override fun decodeNextChunk(isStreamComplete: Boolean): ByteArray? {
        // The size is read on every call, so bytes appended to the file since the last call are
        // picked up.
        val fileLength = raf.channel.size()
        L.d(
            TAG,
            "decodeNextChunk fileLength=$fileLength lastPosition=$lastPosition isStreamComplete=$isStreamComplete"
        )
        // Both branches return null and only the log differs, so the caller uses its own
        // isStreamComplete value to tell a finished stream from one that is waiting for data.
        if (lastPosition >= fileLength) {
            // End of file, no data to decode
            if (isStreamComplete) return null
            L.d(TAG, "PCM waiting for more data. Pos: $lastPosition, Len: $fileLength")
            return null
        }

        while (lastPosition < fileLength) {
            // Example: with size 10000, lastPosition 9000 and readChunkSize 4096, readLen is 1000.
            val readLen = min((raf.channel.size() - lastPosition), readChunkSize.toLong()).toInt()
            raf.seek(lastPosition)
            val bytesReadFromFile = raf.read(tempReadBuffer, 0, readLen)
            if (bytesReadFromFile > 0) {
                lastPosition += bytesReadFromFile.toLong()
                val result = mp3Decoder.decodeData(
                    if (bytesReadFromFile == readLen) tempReadBuffer else tempReadBuffer.copyOf(
                        bytesReadFromFile
                    ), bytesReadFromFile
                )
                // A read that yields no packet makes the loop read further; if the whole file is
                // consumed without a packet, null is returned.
                if (result?.packetData != null) {
                    return result.packetData
                }
                L.d(TAG, "MP3 decode returned null result")
            }
        }
        return null
    }

    override fun close() {
        try {
            raf.close()
        } catch (e: Exception) {
            L.e(TAG, "Error closing MP3 file reader", e)
        }
        // The decoder is destroyed only if initialize reached its end, because mp3Decoder may
        // otherwise be unassigned or uninitialized.
        if (isDecoderInitialized) {
            try {
                mp3Decoder.destroy()
            } catch (e: Exception) {
                L.e(TAG, "Error destroying MP3 decoder", e)
            }
        }
    }
}
