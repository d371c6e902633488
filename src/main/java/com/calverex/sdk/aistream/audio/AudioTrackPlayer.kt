package com.calverex.sdk.aistream.audio

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.audioengine.api.ThingVoiceDetectorInterface
import com.calverex.smart.audioengine.callback.ThingPlayerListener
import com.calverex.smart.sdk.ThingBaseSdk
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue

/**
 * Stream-based singleton PCM audio player.
 * The player and its native engine are kept alive between sessions, so that continuous
 * streams don't destroy and recreate them unnecessarily.
 *
 * The player has two main lifecycle states:
 * 1. "Engine On": Determined by `playerInitialized`. The audio engine is ready.
 * 2. "Stream Active": Determined by `isAcceptingData`. Data can be added and played.
 *
 * - `startPlayer()`: Prepares the player to accept a new stream. Idempotent.
 * - `stopPlay()`: Ends the current stream, discarding any queued audio.
 * - `releasePlayer()`: Destroys the player immediately, discarding any queued audio.
 */
class AudioTrackPlayer private constructor() : IAudioPlayer {

    // region == Dependencies, State & Callbacks ==

    private val playManager: ThingVoiceDetectorInterface?
        get() = AudioDetectManager.getInstance().getCurrentVADManager()

    /**
     * Cleared on the main thread after a finish or error is delivered, so each stream needs
     * setPlayCallback() again before it starts.
     */
    private var playCallback: AudioPlayCallback? = null

    /**
     * Holds only chunks whose length is a multiple of 4; bufferCache keeps the 0 to 3 leftover
     * bytes until the next playAudioData() call.
     */
    private val audioQueue = LinkedBlockingQueue<ByteArray>()
    private val bufferCache = ArrayList<Byte>()

    /**
     * Chunk the engine is part-way through, with the next unread byte at currentChunkOffset, kept
     * across onGetPlayerAudioData() calls.
     */
    private var currentChunk: ByteArray? = null
    private var currentChunkOffset: Int = 0

    // == State Flags for Clarity and Control ==
    @Volatile private var playerInitialized: Boolean = false
    /**
     * Cleared only by resetPlayerState(); stopPlay() leaves the native player running.
     */
    @Volatile private var isPlayStarted: Boolean = false     // Represents if the native player is actively playing
    /**
     * Also gates onPlayFinish(), so finish is reported at most once per stream.
     */
    @Volatile private var isAcceptingData: Boolean = false    // Represents if we are ready to accept new data for a stream
    @Volatile private var isDataComplete: Boolean = false     // Represents if the stream's data has ended

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Compared in initPlayer() to decide whether to reinitialize; zeroed by resetPlayerState().
     */
    private var initializedSampleRate: Int = 0
    private var initializedChannel: Int = 0
    private var initializedBitWidth: Int = 0

    // endregion

    // region == Singleton Implementation ==

    companion object {
        private const val TAG = "ai_stream_AudioTrackPlayer"

        @Volatile
        private var instance: AudioTrackPlayer? = null

        /**
         * Retrieves the single instance of [AudioTrackPlayer].
         *
         * @return The singleton instance of [AudioTrackPlayer].
         */
        @JvmStatic
        fun getInstance(): AudioTrackPlayer {
            // Double-checked locking; `instance` is @Volatile so other threads never see a
            // half-built player.
            return instance ?: synchronized(this) {
                instance ?: AudioTrackPlayer().also { instance = it }
            }
        }

        /**
         * Resets the audio mode to normal.
         */
        private fun resetAudioRoute() {
            // With no application available, the audio mode is left unchanged.
            val application = ThingBaseSdk.getApplication() ?: return
            (application.getSystemService(Context.AUDIO_SERVICE) as AudioManager).mode = AudioManager.MODE_NORMAL
        }
    }

    // endregion

    // region == Core Lifecycle Methods ==

    /**
     * Khởi tạo engine của player với các tham số âm thanh được cung cấp.
     *
     * Nếu player đã được khởi tạo với các tham số giống hệt nhau, hàm này sẽ không làm gì cả.
     * Nếu các tham số thay đổi, player sẽ được giải phóng hoàn toàn (phá hủy) trước,
     * sau đó khởi tạo lại với cấu hình mới để đảm bảo hoạt động chính xác.
     *
     * @param sampleRate Tần số lấy mẫu của âm thanh.
     * @param channel Số kênh của âm thanh.
     * @param bitWidth Độ rộng bit của mỗi mẫu âm thanh.
     * @param initCallback Listener để nhận kết quả thành công hoặc thất bại của thao tác khởi tạo.
     */
    override fun initPlayer(sampleRate: Int, channel: Int, bitWidth: Int, initCallback: AudioDetectManager.InitEngineCallback) {
        L.i(TAG, "initPlayer called with SampleRate: $sampleRate, Channels: $channel, BitWidth: $bitWidth")

        // On a mismatch, releasePlayer() clears playerInitialized, so the check below falls
        // through to a fresh init. For example, 16000/1/16 followed by 24000/1/16 forces a release
        // and reinit.
        if (playerInitialized) {
            if (sampleRate != initializedSampleRate || channel != initializedChannel || bitWidth != initializedBitWidth) {
                L.i(TAG, "Audio params changed, need to reinitialize. Old: ($initializedSampleRate, $initializedChannel, $initializedBitWidth), New: ($sampleRate, $channel, $bitWidth)")
                releasePlayer()
            }
        }

        // Still true only when the engine is up with identical parameters.
        if (this.playerInitialized) {
            L.i(TAG, "Player already initialized with same params.")
            initCallback.onInitSuccess()
            return
        }

        // The engine takes channel before sampleRate; bitWidth is not passed and is only recorded.
        AudioDetectManager.getInstance().initPlayer(channel, sampleRate, object : AudioDetectManager.InitEngineCallback {
            override fun onInitSuccess() {
                this@AudioTrackPlayer.playerInitialized = true
                this@AudioTrackPlayer.initializedSampleRate = sampleRate
                this@AudioTrackPlayer.initializedChannel = channel
                this@AudioTrackPlayer.initializedBitWidth = bitWidth
                L.i(TAG, "Player engine initialized successfully.")
                initCallback.onInitSuccess()
            }

            override fun onInitFailed(errorMessage: String) {
                this@AudioTrackPlayer.playerInitialized = false
                L.e(TAG, "Player engine initialization failed: $errorMessage")
                initCallback.onInitFailed(errorMessage)
            }
        })
    }

    /**
     * Starts the audio stream.
     *
     * Starts the native player if it is not running yet, clears what is left of the previous
     * stream and begins accepting data. Safe to call even if the stream is already running.
     *
     * @return 0 on success, otherwise an error code.
     *         This method is `synchronized` so that calls like `startPlayer()` and `stopPlay()`
     *         from different threads are handled sequentially.
     */
    @Synchronized
    override fun startPlayer(): Int {
        if (!this.isPlayerInitialized()) {
            L.e(TAG, "startPlayer() failed: player is not initialized.");
            return 31020
        }

        if (!this.isPlayStarted) {
            L.i(TAG, "Native player is not running. Starting it now.");
            val currentPlayManager = this.playManager

            if (currentPlayManager == null) {
                L.e(TAG, "startPlayer() failed: playManager is null.");
                return 31020
            }

            try {
                // isPlayStarted is set only if startPlayback() returns without throwing.
                currentPlayManager.startPlayback(this.playerListener)
                this.isPlayStarted = true
                L.i(TAG, "Native player started successfully.");
            } catch (e: Exception) {
                L.e(TAG, "Error starting native player", e);
                return 31019;
            }
        } else {
            L.i(TAG, "Native player already running. Ready to accept new data.");
        }

        // Clear remnants of the previous stream (if any) to ensure a clean start
        this.audioQueue.clear()
        this.bufferCache.clear()
        // currentChunkOffset is not reset here; a null chunk forces a poll, which resets it to 0.
        this.currentChunk = null
        this.isDataComplete = false

        this.isAcceptingData = true
        // Posted to the main thread, so the callback must be set before this call to receive
        // onPlayStart.
        this.onPlayStarted();

        return 0
    }

    /**
     * Ends the current stream (soft stop): discards the queued audio and notifies that
     * playback has finished. The native player keeps running; call startPlayer() to begin
     * a new stream.
     *
     * @see onPlayFinish
     */
    @Synchronized
    override fun stopPlay(): Int {
        L.i(TAG, "stopPlay() called (Soft Stop). Clearing data queue and finishing the stream.")
        // The native player keeps pulling data and receives silence until a new stream queues
        // data.
        this.audioQueue.clear()
        this.bufferCache.clear()
        this.currentChunk = null

        // Does nothing unless a stream is accepting data, so a repeated stop sends no second
        // finish.
        this.onPlayFinish()
        return 0
    }

    /**
     * Completely releases the player (hard stop): stops the native player, destroys the
     * detector and discards any data left in the audio queue.
     *
     * After this method is called, `initPlayer()` must be called again before the player
     * can be used.
     */
    @Synchronized
    override fun releasePlayer() {
        L.i(TAG, "releasePlayer() called (Hard Stop). Stopping native player and releasing all resources.")

        // stopPlayback() is called only if the native player was started.
        if (this.isPlayStarted) {
            this.playManager?.stopPlayback()
        }
        AudioDetectManager.getInstance().destroyDetector()

        // Must run before resetPlayerState(), which clears isAcceptingData and would suppress the
        // finish callback.
        this.onPlayFinish()

        this.resetPlayerState()
        this.playerInitialized = false
    }

    // endregion

    // region == Callbacks and Data Handling ==

    override fun setPlayCallback(callback: AudioPlayCallback) {
        this.playCallback = callback
    }

    /**
     * Đánh dấu rằng không còn dữ liệu nào mới sẽ được thêm vào cho luồng hiện tại.
     */
    override fun signalDataComplete() {
        L.d(TAG, "signalDataComplete() called. No more data will be added. Will finish after queue is empty.")
        // Finish is reported when the listener next finds the queue empty.
        this.isDataComplete = true
    }

    /** The data provider for the native audio engine. */
    private val playerListener = object : ThingPlayerListener {
        // Always returns dataLen for a valid request by padding with silence. Example: dataLen 640
        // with one 400-byte chunk queued copies 400 bytes, adds 240 zeros and returns 640.
        override fun onGetPlayerAudioData(playAudio: ByteBuffer?, dataLen: Int): Int {
            if (playAudio == null || dataLen <= 0) return 0
            playAudio.clear()
            var copiedCount = 0
            while (copiedCount < dataLen) {
                val pending = currentChunk
                if (pending == null || currentChunkOffset >= pending.size) {
                    currentChunk = audioQueue.poll()
                    currentChunkOffset = 0
                    if (currentChunk == null) {
                        // No data in queue. If the stream is complete, post a finish callback.
                        if (isDataComplete) {
                            // May be posted on every empty pull; only the first onPlayFinish()
                            // acts, because it clears isAcceptingData.
                            mainHandler.post { onPlayFinish() }
                        }
                        // Fill the rest of the native buffer with silence.
                        val remaining = dataLen - copiedCount
                        if (remaining > 0) {
                            playAudio.put(ByteArray(remaining))
                            copiedCount += remaining
                        }
                        break
                    }
                }
                val chunk = currentChunk ?: continue
                val bytesToCopyFromPcm = minOf(dataLen - copiedCount, chunk.size - currentChunkOffset)
                playAudio.put(chunk, currentChunkOffset, bytesToCopyFromPcm)
                currentChunkOffset += bytesToCopyFromPcm
                copiedCount += bytesToCopyFromPcm
            }
            // Sets the limit to the bytes written and the position to 0, so the engine reads from
            // the start.
            playAudio.flip()
            return copiedCount
        }
    }

    /** The method to handle audio data streaming. */
    @Synchronized
    override fun playAudioData(pcmData: ByteArray): Int {
        if (!playerInitialized) {
            L.e(TAG, "playAudioData() failed: player is not initialized.")
            return 31020
        }
        // Crucial check to prevent processing data when no stream is active.
        if (!isAcceptingData) {
            L.w(TAG, "Player is not in an active stream session. Ignoring playAudioData call.")
            // Data outside a stream is dropped without an error code.
            return 0
        }
        try {
            var tempPcm = pcmData
            // An empty array is rejected before any cached bytes are merged.
            if (tempPcm.isEmpty()) return 31021
            if (bufferCache.isNotEmpty()) {
                val combined = ByteArray(bufferCache.size + tempPcm.size)
                System.arraycopy(bufferCache.toByteArray(), 0, combined, 0, bufferCache.size)
                System.arraycopy(tempPcm, 0, combined, bufferCache.size, tempPcm.size)
                tempPcm = combined
                bufferCache.clear()
            }
            // Queue only whole 4-byte frames; keep the remainder for the next call.
            val remainder = tempPcm.size % 4
            // Example: 2 cached bytes plus 9 new bytes give 11; 8 bytes are queued and 3 are kept.
            val validLength = tempPcm.size - remainder
            // copyOfRange always copies, so later changes to the caller's array do not affect
            // queued audio.
            if (validLength > 0) audioQueue.offer(tempPcm.copyOfRange(0, validLength))
            if (remainder > 0) {
                for (i in (tempPcm.size - remainder) until tempPcm.size) bufferCache.add(tempPcm[i])
            }
        } catch (e: Exception) {
            L.e(TAG, "Error adding audio data to queue", e)
            return 31021
        }
        return 0
    }

    // endregion

    // region == State and Callback Notifiers ==

    private fun onPlayStarted() {
        mainHandler.post { playCallback?.onPlayStart() }
    }

    /**
     * Handles the completion of a single audio stream session.
     * This is called when all data for the current stream has been played.
     */
    private fun onPlayFinish() {
        if (isAcceptingData) { // Use a flag to ensure this runs only once per stream
            L.i(TAG, "onPlayFinish() called for the current stream.")
            isAcceptingData = false
            isDataComplete = false // Reset for the next stream
            // The callback is dropped after this notification, so later finish or error posts
            // reach no one.
            val callback = playCallback
            mainHandler.post {
                callback?.onPlayFinish()
                if (playCallback === callback) playCallback = null
            }
        }
    }

    private fun onPlayError(code: Int, message: String) {
        L.e(TAG, "onPlayError() - code: $code, message: $message")
        mainHandler.post {
            playCallback?.onPlayError(code, message)
            playCallback = null
        }
    }

    /**
     * playerInitialized is left untouched; releasePlayer() clears it after this call.
     */
    private fun resetPlayerState() {
        isPlayStarted = false
        isAcceptingData = false
        isDataComplete = false
        audioQueue.clear()
        bufferCache.clear()
        currentChunk = null
        currentChunkOffset = 0
        initializedSampleRate = 0
        initializedChannel = 0
        initializedBitWidth = 0
        L.d(TAG, "Player state has been reset.")
    }

    override fun isPlayerInitialized(): Boolean {
        return this.playerInitialized
    }

    /**
     * Reports whether a stream is active, not whether the native player is running.
     */
    override fun isPlayStarted(): Boolean {
        return this.isAcceptingData
    }
}
