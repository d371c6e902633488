package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.aistream.data.StreamAudio

/**
 * Reads an audio file of one format as PCM, chunk by chunk, for the stream player; the format's
 * sample rate, channel count and bit width are known once initialize has read the file's head.
 */
internal interface IFileDecoder {
    var sampleRate: Int
    var channels: Int
    var bitWidth: Int

    /** Opens the file; false when it can't be read as this format. */
    fun initialize(filePath: String, audioInfo: StreamAudio, isStreamComplete: Boolean): Boolean

    /** The next chunk of PCM, or null when nothing more is there yet (or at the end of a complete stream). */
    fun decodeNextChunk(isStreamComplete: Boolean): ByteArray?

    fun close()
}
