/*
 * Wraps a native Opus encoder handle from OpusUtils to turn 16-bit little-endian PCM into Opus
 * frames packed in StreamAudio messages. init rounds and clamps the frame duration, frees any
 * earlier native encoder and records the parameters that encodeToStreamAudio later uses to split
 * input into whole frames. One ReentrantLock guards the handle and the reused encode buffers, so
 * init, encoding and destroy run one at a time. After destroy, init may be called again;
 * buildPcmStreamAudio wraps raw PCM without using an encoder.
 */
package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.opus.utils.OpusUtils
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class OpusEncoder {

    /**
     * Native encoder handle; 0 means no encoder exists, and each method checks it before calling
     * into OpusUtils.
     */
    private var encoderHandle: Long = 0

    private var sampleRate: Int = 16000

    private var channels: Int = 1

    private var bitrate: Int = 48000

    private var frameDuration: Int = OPUS_FRAME_DURATION_MS

    /**
     * Set by init only when the handle is nonzero, and cleared by destroy or a failed init;
     * encodeToStreamAudio reads it outside the lock as an early exit.
     */
    private var isEnabled: Boolean = false

    private val lock = ReentrantLock()

    /**
     * Scratch output for one encoded frame and an accumulator for all frames of one call; both are
     * reused across calls, so they are touched only while holding lock.
     */
    private val encodedBuffer = ByteArray(4000)
    private val outputStream = ByteArrayOutputStream(4096)

    fun init(
        sampleRate: Int,
        channels: Int,
        bitrate: Int,
        frameDuration: Int = OPUS_FRAME_DURATION_MS
    ): Boolean {
        return lock.withLock {
            // Round the frame duration to the alignment step and bound it to the allowed range
            val aligned = ((frameDuration + FRAME_DURATION_ALIGNMENT / 2) / FRAME_DURATION_ALIGNMENT) * FRAME_DURATION_ALIGNMENT
            val maxFrames = FRAME_DURATION_MAX / FRAME_DURATION_ALIGNMENT
            val minFrames = FRAME_DURATION_MIN / FRAME_DURATION_ALIGNMENT
            val normalizedDuration = aligned.coerceIn(minFrames * FRAME_DURATION_ALIGNMENT, maxFrames * FRAME_DURATION_ALIGNMENT)
            if (normalizedDuration != frameDuration) {
                L.w(TAG, "Frame duration $frameDuration normalized to $normalizedDuration ms")
            }

            L.i(TAG,
                "Initializing Opus encoder: sampleRate=$sampleRate, channels=$channels, bitrate=$bitrate, frameDuration=$normalizedDuration")

            try {
                // Frees the previous native encoder so that repeated init calls do not leak it.
                if (encoderHandle != 0L) {
                    OpusUtils.getInstant().destroyEncoder(encoderHandle)
                }

                // Parameters are stored before the native create call, so after a failed create
                // they describe the rejected configuration while isEnabled is false.
                this.sampleRate = sampleRate
                this.channels = channels
                this.bitrate = bitrate
                this.frameDuration = normalizedDuration
                outputStream.reset()

                encoderHandle = OpusUtils.getInstant().createEncoderRate(
                    sampleRate,
                    channels,
                    bitrate,
                    DEFAULT_COMPLEXITY,
                    OPUS_APPLICATION_VOIP
                )

                isEnabled = encoderHandle != 0L

                isEnabled
            } catch (t: Throwable) {
                L.e(TAG, "Failed to initialize Opus encoder: ${t.message}")
                isEnabled = false
                encoderHandle = 0L
                false
            }
        }
    }

    fun isOpusEnabled(): Boolean {
        // Read without the lock, so the result can be stale if init or destroy runs at the same
        // time.
        return isEnabled && encoderHandle != 0L
    }

    /**
     * Encode PCM data and wrap it in StreamAudio model
     *
     * @param pcmData PCM data to encode
     * @param length Length of data to encode
     * @return StreamAudio containing Opus payload or null if encoding failed
     */
    fun encodeToStreamAudio(pcmData: ByteArray, length: Int): StreamAudio? {
        // Unlocked fast path; the handle is checked again under the lock because destroy may run
        // in between.
        if (!isEnabled) return null

        return lock.withLock {
            if (encoderHandle == 0L) return null

            try {
                // Samples per frame across all channels: 16000 Hz, 100 ms and 1 channel give 1600
                // samples, which is 3200 bytes at 2 bytes each.
                val requiredFrameSamples =
                    (sampleRate * frameDuration / 1_000) * channels
                val requiredFrameBytes = requiredFrameSamples * 2

                // Only whole frames are encoded: with 3200-byte frames, a length of 7000 yields 2
                // frames, and the trailing 600 bytes are dropped rather than kept for the next
                // call.
                val numFrames = length / requiredFrameBytes
                if (numFrames == 0) {
                    L.w(TAG,
                        "Data too short for ${frameDuration}ms frame. Len: $length, Req: $requiredFrameBytes")
                    // Because withLock is inline, this return exits encodeToStreamAudio directly,
                    // and the lock is still released.
                    return null
                }

                val pcmSamples = ShortArray(length / 2)
                // Reads length/2 little-endian 16-bit samples; a length larger than pcmData throws
                // and is caught below, which returns null.
                ByteBuffer.wrap(pcmData, 0, length).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcmSamples)

                outputStream.reset()

                for (i in 0 until numFrames) {
                    val frameStart = i * requiredFrameSamples
                    val singleFrameBuffer = pcmSamples.copyOfRange(frameStart, frameStart + requiredFrameSamples)

                    val encodedLength = OpusUtils.getInstant().encode(
                        encoderHandle, singleFrameBuffer, 0, encodedBuffer
                    )

                    // A non-positive result skips that frame, so the payload can hold fewer frames
                    // than numFrames.
                    if (encodedLength > 0) {
                        outputStream.write(encodedBuffer, 0, encodedLength)
                    } else {
                        L.e(TAG, "Opus encode failed at frame $i, code: $encodedLength")
                    }
                }

                // Frames are joined with no per-frame length marker; toByteArray returns a copy,
                // so the shared stream can be reset on the next call.
                val encodedData = outputStream.toByteArray()
                // Reached when every frame failed to encode.
                if (encodedData.isEmpty()) return null

                StreamAudio().apply {
                    payload = encodedData
                    streamFlag = 2
                    bitDepth = 16
                    this.channels = this@OpusEncoder.channels
                    codecType = 111
                    sampleRate = this@OpusEncoder.sampleRate
                    this.bitrate = this@OpusEncoder.bitrate
                    frameDuration = this@OpusEncoder.frameDuration
                    // Average encoded bytes per frame, divided by numFrames even when some frames
                    // failed: 301 bytes over 2 frames gives 150.
                    frameSize = encodedData.size / numFrames
                }
            } catch (t: Throwable) {
                L.e(TAG, "Opus encode error: ${t.message}")
                null
            }
        }
    }

    /**
     * Release the native encoder and reset the state
     */
    fun destroy() {
        lock.withLock {
            if (encoderHandle != 0L) {
                try {
                    OpusUtils.getInstant().destroyEncoder(encoderHandle)
                    L.d(TAG, "Opus encoder destroyed")
                } catch (t: Throwable) {
                    L.e(TAG, "Failed to destroy Opus encoder: ${t.message}")
                }
                // Cleared even if the native destroy threw, so a later init does not try to free
                // the same handle again.
                encoderHandle = 0L
            }
            isEnabled = false
            outputStream.reset()
        }
    }

    companion object {
        private const val TAG = "ai_stream_OpusEncoder"
        const val OPUS_FRAME_DURATION_MS = 100
        private const val DEFAULT_COMPLEXITY = 5
        private const val OPUS_APPLICATION_VOIP = 2048
        private const val FRAME_DURATION_MIN = 40
        private const val FRAME_DURATION_MAX = 120
        private const val FRAME_DURATION_ALIGNMENT = 20

        fun buildPcmStreamAudio(
            pcmData: ByteArray,
            length: Int,
            sampleRate: Int,
            channels: Int
        ): StreamAudio {
            // When length equals the array size, the caller's array is used without a copy, so
            // later writes to it change the payload; otherwise copyOf truncates it, or zero-pads
            // it if length is larger.
            val payload = if (pcmData.size == length) pcmData else pcmData.copyOf(length)
            return StreamAudio().apply {
                this.payload = payload
                this.streamFlag = 2
                bitDepth = 16
                this.channels = channels
                // Unlike the Opus path, bitrate, frameDuration and frameSize keep StreamAudio's
                // defaults.
                codecType = 101
                this.sampleRate = sampleRate
            }
        }
    }
}
