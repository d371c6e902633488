/*
 * Plays audio files through one shared player, including files that are still being streamed in.
 * startPlayAudio picks a decoder by codec type and initializes and starts the player. It then
 * registers a FilePlaybackContext and hands chunk reading to a single background thread.
 * handleReceivedAudio records stream progress and wakes the reader when new data or the end flag
 * arrives for the current file. currentPlayingFilePath, guarded by playbackLock, names the file
 * being played; interrupting sets a flag the reader checks, and cleanupFilePlayback closes the
 * decoder, reports the outcome and may delete the file.
 */
package com.calverex.sdk.aistream.audio

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.aistream.helper.EventStateManager
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.common.utils.L
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max

/**
 * Singleton, so every caller shares one player, one reader thread and one set of tracking maps.
 */
internal object StreamPlayManager : IStreamPlayManager {
    private const val TAG = "ai_stream_StreamPlayManager"
    
    /**
     * Read only by deleteFileIfNeeded, and false by default, so files are kept unless
     * autoDeleteFile(true) has been called.
     */
    private var autoDelete=false
    
    private val playbackLock = Any() // 用于同步播放状态和当前文件
    
    
    // 播放相关
    private val audioPlayer: IAudioPlayer = AudioTrackPlayer.getInstance()
    /**
     * The last chunk that carried start flag 1; dealAudioParams copies its format and codec into
     * later chunks that leave those fields null.
     */
    private var mFirstAudio: StreamAudio? = null
    // 当前播放状态管理
    @Volatile private var currentPlayingFilePath: String? = null
    /**
     * Event id looked up for the session of the last start flag; cleared on an end flag and
     * compared in handleEventEnd.
     */
    @Volatile private var currentEventId: String? = null
    
    // 默认音频参数
    private var mSampleRate: Int? = null
    private var mChannels: Int? = null
    private var mBitWidth: Int? = null

    // 线程池
    private var fileReadExecutor: ExecutorService? = null



    // 使用ConcurrentHashMap存储每个文件的播放上下文
    internal val fileReaderMap = ConcurrentHashMap<String, FilePlaybackContext>()
    // 用于跟踪正在接收或已接收数据的文件路径
    private val filePathSet = CopyOnWriteArraySet<String>()
    // 用于跟踪完成接收数据的文件
    private val completedStreamedFiles = ConcurrentHashMap<String, Boolean>()

    /**
     * Takes effect for files cleaned up after the call; files already cleaned up are not
     * revisited.
     */
    override fun autoDeleteFile(enable: Boolean) {
        autoDelete=enable
    }

    /**
     * Used on failure paths so a failed start does not leave a path behind that would make a
     * repeat request return as already playing, and so it never clears a newer file's path.
     */
    private fun clearCurrentPathIfMatches(filePath: String) {
        synchronized(playbackLock) { if (currentPlayingFilePath == filePath) currentPlayingFilePath = null }
    }

    /**
     * Interrupts the current file first, then shuts the reader thread down, closes any remaining
     * decoders and empties all tracking before releasing the player; a later playback gets a fresh
     * executor from getOrCreateExecutor.
     */
    override fun destroy() {
        L.i(TAG, "destroy called.")
        stopPlayAudio()
        fileReadExecutor?.shutdownNow()
        fileReadExecutor = null
        fileReaderMap.values.forEach { it.decoder.close() }
        fileReaderMap.clear()
        filePathSet.clear()
        completedStreamedFiles.clear()
        audioPlayer.releasePlayer()
        L.i(TAG, "StreamPlayManager destroyed.")
    }

    /**
     * These three forward straight to the shared player and bypass the per-file context
     * bookkeeping.
     */
    override fun playAudioData(data: ByteArray): Int {
        return audioPlayer.playAudioData(data)
    }

    override fun releaseAudioPlayer() {
        audioPlayer.releasePlayer()
    }

    override fun signalDataComplete() {
        audioPlayer.signalDataComplete()
    }

    override fun startPlayAudio(audio: StreamAudio, callback: AudioPlayCallback) {
        L.i(TAG, "startPlayAudio for ${audio.filePath} with codec ${audio.codecType}")
        if (audio.filePath.isNullOrEmpty()) {
            L.w(TAG, "startPlayAudio: File path is null or empty.")
            callback.onPlayError(31021, "File path is empty")
            return
        }

        // A repeat request for the current file returns without touching its callback; a different
        // current file is interrupted with the player stopped before the new path is recorded.
        synchronized(playbackLock) {
            // A different file interrupts the previous one and stops the player. Its reader task
            // then exits and cleans up; a reader waiting for streamed data is cleaned up at once.
            if (currentPlayingFilePath != null && currentPlayingFilePath != audio.filePath) {
                L.i(TAG, "Interrupting previous playback of $currentPlayingFilePath")
                interruptFilePlaybackInternal(currentPlayingFilePath!!,true)
            } else if (currentPlayingFilePath == audio.filePath) {
                L.d(TAG, "Already playing requested file: ${audio.filePath}")
                return
            }
            currentPlayingFilePath = audio.filePath
        }
        
        // 确保旧的上下文被清除，以防万一
        fileReaderMap.remove(audio.filePath)?.let {
            LogUtils.logDebugTriple("Removing existing context for ", audio.filePath.toString(), " to ensure fresh start.", TAG)
            it.isInterrupted = true // 标记旧的为中断
            it.decoder.close()
        }

        startFilePlayback(audio, callback)
    }

    private fun startFilePlayback(audio: StreamAudio, callback: AudioPlayCallback) {
        val filePath = audio.filePath!!
        L.d(TAG, "startFilePlayback: $filePath")
        try {
            // 文件存在性检查
            val file = File(filePath)
            if (!file.exists() || !file.isFile) {
                clearCurrentPathIfMatches(filePath)
                callback.onPlayError(31021, "File not found or is a directory: $filePath")
                return
            }

            val isReceivingOrReceived = filePathSet.contains(filePath)
            // A file never passed to handleReceivedAudio is treated as complete; a streamed file
            // counts as complete only once its end flag 3 has been recorded.
            val isCompleted = if (isReceivingOrReceived) completedStreamedFiles.containsKey(filePath) else true // 如果不是流式，假定它已"完成"以便连续播放

            val decoder: IFileDecoder
            // The fixed 2 bytes per sample ignores bit width. Example: defaults 16000 × 1 × 2 ×
            // 0.1 = 3200, raised to the 4096 floor; 48000 Hz stereo gives 19200.
            val bufferSize = max(((mSampleRate ?:16000) * (mChannels ?:1) * 2 * 0.1).toInt(), 4096) // 至少100ms数据, 使用默认采样率防止null

            // Only these three codec values are accepted; the MP3 decoder gets a fixed 256 instead
            // of the computed buffer size.
            when (audio.codecType) {
                101 -> {
                    decoder = PcmFileDecoder(bufferSize)
                }
                -1000 -> {
                    decoder = WavFileDecoder(bufferSize)
                }
                109 -> {
                    decoder = Mp3FileDecoder(256)
                }
                else -> {
                    L.w(TAG, "Unsupported codec type: ${audio.codecType}")
                    clearCurrentPathIfMatches(filePath)
                    callback.onPlayError(31022, "Unsupported codec type: ${audio.codecType}")
                    return
                }
            }

            if (!decoder.initialize(filePath, audio, isCompleted)) {
                L.e(TAG, "Failed to initialize decoder for $filePath")
                decoder.close()
                clearCurrentPathIfMatches(filePath)
                callback.onPlayError(31019, "Failed to initialize decoder for $filePath")
                return
            }

            // The callback is set before initPlayer, so player events during and after
            // initialization go to this request's callback.
            audioPlayer.setPlayCallback(callback)

            audioPlayer.initPlayer(decoder.sampleRate, decoder.channels, decoder.bitWidth, object :
                AudioDetectManager.InitEngineCallback {

                override fun onInitFailed(error: String) {
                    L.e(TAG, "Audio player initialization failed: $error")
                    decoder.close()
                    clearCurrentPathIfMatches(filePath)
                    callback.onPlayError(31019, error)
                }

                // The context is registered only after the player starts, so data arriving earlier
                // finds no context and triggers nothing; the first read here picks up whatever has
                // been written so far.
                override fun onInitSuccess() {
                    L.i(TAG, "Audio player initialized for $filePath")
                    val startResult = audioPlayer.startPlayer()
                    if (startResult != 0) {
                        decoder.close()
                        clearCurrentPathIfMatches(filePath)
                        callback.onPlayError(startResult, "Failed to start player")
                        return
                    }
                    // 注册播放上下文并开始读取文件
                    fileReaderMap[filePath] = FilePlaybackContext(decoder, callback, isCompleted)
                    readAndPlayFileChunk(filePath)
                }
            })

        } catch (e: Exception) {
            L.e(TAG, "Error starting file playback for $filePath", e)
            callback.onPlayError(39009, "Error starting file playback: ${e.message}")
            synchronized(playbackLock) { if(currentPlayingFilePath == filePath) currentPlayingFilePath = null }
        }
    }


    /**
     * Ensures at most one reader task per context. A trigger that arrives while a task runs sets
     * pendingContinue, so the running task loops again instead of going idle; interrupted contexts
     * never get a new task.
     */
    private fun readAndPlayFileChunk(filePath: String) {
        val context = fileReaderMap[filePath]
        if (context == null) {
            return
        }
        synchronized(context) {
        if (context.isProcessing || context.isInterrupted) {
            if (!context.isInterrupted) context.pendingContinue = true
            CommonUtils.logDebugConcat("readAndPlayFileChunk: Already processing or interrupted for ", filePath, TAG)
            return
        }
        context.isProcessing = true
        }
        getOrCreateExecutor().execute {
            readAndPlayFileChunkBody(context, filePath)
        }
    }

    /**
     * Reuses the stored executor while it is alive; otherwise it builds a new single-thread one
     * and stores it.
     */
    private fun getOrCreateExecutor() =
        fileReadExecutor?.takeIf { !it.isShutdown && !it.isTerminated }
            ?: Executors.newSingleThreadExecutor { newFileReaderThread(it) }
                .also { fileReadExecutor = it }

    private fun newFileReaderThread(runnable: Runnable) =
        Thread(runnable, "AudioStream-FileReader").apply { priority = Thread.NORM_PRIORITY }
    
    private fun readAndPlayFileChunkBody(context: FilePlaybackContext, filePath: String) {
        try {
            while (!context.isInterrupted) {
                // Completion is read once per pass and handed to the decoder. A null chunk then
                // means end of file when complete, or no data yet while streaming.
                val completed = context.isCompleted
                val chunk = context.decoder.decodeNextChunk(completed)
                if (chunk == null) {
                    if (completed) {
                        L.i(TAG, "Finished playing completed file: $filePath")
                        cleanupFilePlayback(filePath, context, false, "Playback finished normally.") // false for not error
                    } else {
                        L.d(TAG, "Waiting for more streaming data for: $filePath")
                        // This decision uses the same context lock as readAndPlayFileChunk. Either
                        // a pending trigger is seen and the loop runs again, or isProcessing is
                        // cleared so the next trigger starts a fresh task. An interrupt also
                        // loops, so the while check exits and cleans up.
                        val keepReading = synchronized(context) {
                            val again = context.pendingContinue || context.isInterrupted
                            context.pendingContinue = false
                            if (!again) context.isProcessing = false // Release lock, will be re-triggered on new data
                            again
                        }
                        if (keepReading) continue
                    }
                    return // Exit, either finished or waiting
                }
                L.d(TAG, "Playing audio chunk size: ${chunk.size} bytes")
                // A negative result is treated as failure; zero or positive results go on to the
                // next chunk.
                val playResult = audioPlayer.playAudioData(chunk)

                if (playResult < 0) { // Error
                    L.e(TAG, "Error playing audio chunk for $filePath. Code: $playResult")
                    cleanupFilePlayback(filePath, context, true, "AudioTrack play failed") // true for error
                    return
                }

            }
            // If loop exits due to interruption
            L.d(TAG, "Playback task for $filePath interrupted.")
             // Passed as an error so the player is stopped if this file is still current and the
             // delete reason is "interrupted"; no onPlayError is sent because the context is
             // interrupted.
             cleanupFilePlayback(filePath, context, true, "Playback interrupted.")


        } catch (e: Exception) {
            L.e(TAG, "Exception during file playback for $filePath", e)
            if (!context.isInterrupted) { // Avoid double cleanup if already interrupted
                 cleanupFilePlayback(filePath, context, true, "Error during playback: ${e.message}") // true for error
            }
        } finally {
            // Also runs on the waiting exit, where isProcessing was already cleared under the
            // lock.
            context.isProcessing = false // Ensure this is always released
        }
    }

    private fun cleanupFilePlayback(filePath: String, contextToCleanup: FilePlaybackContext?, isError: Boolean, reason: String) {
        // With no context passed in, the context is taken out of the map here.
        val context = contextToCleanup ?: fileReaderMap.remove(filePath)
        if (context != null) {
            // A passed-in context may still be in the map; remove it only if it is still mapped to this path.
            if (contextToCleanup != null) {
                 // The two-argument remove leaves a newer context that a restart registered for
                 // the same path untouched.
                 fileReaderMap.remove(filePath, context)
            }

            context.decoder.close()
            L.d(TAG, "Cleaned up resources for $filePath. Reason: $reason")
            // Only contexts that were not interrupted report anything: errors go to the callback
            // as 39001 with the reason, and a normal finish signals end of data to the player.
            if (!context.isInterrupted) { // If it wasn't manually interrupted, report the error or signal completion to player
                if (isError) {
                    context.callback.onPlayError(39001, reason) // Generic playback failure
                } else {
                    audioPlayer.signalDataComplete() // Signal completion for successful finish
                }
            }
        } else {
            LogUtils.logDebugConcat4("cleanupFilePlayback: No context for ", filePath, ". Reason: ", reason, TAG)
        }
        // Ensure global current playing path is cleared if this was it
        var stopGlobalPlayer = false
        // The player is stopped only for an error on the file that is still current, and the call
        // is made after the lock is released.
        synchronized(playbackLock) {
            if (currentPlayingFilePath == filePath) {
                currentPlayingFilePath = null
                L.d(TAG, "Cleared currentPlayingFilePath: $filePath")
                if (isError) {
                    stopGlobalPlayer = true
                }
            }
        }
        if(stopGlobalPlayer) audioPlayer.stopPlay() // If an error occurred for the current file, stop player.

        // Runs whether or not a context was found, choosing the log reason by the error flag.
        deleteFileIfNeeded(filePath, if (isError) "interrupted" else "completed")
    }

    /** 根据开关删除文件，异常仅记录不影响播放流程 */
    private fun deleteFileIfNeeded(filePath: String, reason: String) {
        // Returns at once unless auto-delete was enabled.
        if (!autoDelete) return
        try {
            val f = File(filePath)
            if (f.exists()) {
                // The delete call sits inside the log message, so its result is logged; any
                // failure is only logged and never reaches playback.
                L.i(TAG, "autoDelete[$reason]: file=$filePath size=${f.length()} deleted=${f.delete()}")
            } else {
                L.d(TAG, "autoDelete: file not found $filePath")
            }
        } catch (t: Throwable) {
            L.e(TAG, "autoDelete failed for $filePath", t)
        }
    }


    /**
     * All flags are volatile because callers write them and the reader thread reads them.
     * isProcessing marks a queued or running task, pendingContinue a trigger that came during one;
     * the shown code only ever sets isInterrupted to true.
     */
    internal data class FilePlaybackContext(
        val decoder: IFileDecoder,
        val callback: AudioPlayCallback,
        @Volatile var isCompleted: Boolean = false, // true if file is fully written/streamed
        @Volatile var isInterrupted: Boolean = false,
        @Volatile var isProcessing: Boolean = false,
        @Volatile var pendingContinue: Boolean = false
    )

    private fun interruptFilePlaybackInternal(filePath: String?,stopPlayer: Boolean=false) {
        if (filePath.isNullOrEmpty()) return
        /**
         * The flag is set here. A running reader task sees it at its next loop check and performs
         * the cleanup itself; a reader waiting for streamed data is cleaned up here.
         */
        val context = fileReaderMap[filePath]
        /**
         * The flag is set and isProcessing read under the context lock. A running task is sure to
         * see the flag, and with no task, cleanup runs here instead.
         */
        val idle = context != null && synchronized(context) {
            context.isInterrupted = true
            !context.isProcessing
        }
        /**
         * Passed as an error only for player stop and delete reason; the interrupted flag
         * suppresses onPlayError.
         */
        if (idle) cleanupFilePlayback(filePath, context, true, "Playback interrupted.")
        L.i(TAG, "Marked $filePath as interrupted. Player stopped: $stopPlayer.")
        if (stopPlayer){
            audioPlayer.stopPlay()
        }
    }

    /**
     * Clears the current path first, so a later cleanupFilePlayback no longer sees the file as
     * current and does not stop the player a second time. It always returns 0.
     */
    override fun stopPlayAudio(): Int {
        L.i(TAG, "stopPlayAudio called.")
        val stoppedFilePath = synchronized(playbackLock) {
            val path = currentPlayingFilePath
            currentPlayingFilePath = null // Clear current playing
            path
        }
        if (stoppedFilePath != null) {
            L.d(TAG, "Stopping current file: $stoppedFilePath")
            interruptFilePlaybackInternal(stoppedFilePath,true)
            // Note: cleanupFilePlayback will be called from the executor thread if the task was running.
        } else {
            L.d(TAG, "No current file, stopping player globally.")
            audioPlayer.stopPlay()
        }
        return 0
    }


    /**
     * Each value falls back from the chunk to the remembered value to a default. Example: no rate
     * on the chunk and none remembered gives 16000, and mSampleRate stays null. Channels are
     * always stored, so mChannels is non-null after the first call.
     */
    internal fun getAudioTriple(audio: StreamAudio): Triple<Int, Int, Int> {
        val sRate = audio.sampleRate ?: mSampleRate ?: 16000
        val chans = audio.channels ?: mChannels ?: 1

        val depth = audio.bitDepth ?: mBitWidth ?: 16
        if(audio.sampleRate != null) mSampleRate = sRate
        mChannels = chans
        if(audio.bitDepth != null) mBitWidth = depth
        return Triple(sRate, chans, depth)
    }


    /**
     * Sets up the player directly without a file context; it stops current output but leaves
     * currentPlayingFilePath and any reader context as they are.
     */
    override fun startPlayer(
        sampleRate: Int,
        channel: Int,
        bitWidth: Int,
        callback: AudioPlayCallback
    ) {
        audioPlayer.stopPlay()
        audioPlayer.setPlayCallback(callback)
        audioPlayer.initPlayer(sampleRate, channel, bitWidth, object :
            AudioDetectManager.InitEngineCallback {
            override fun onInitFailed(error: String) {
                L.e(TAG, "Audio player initialization failed: $error")
                callback.onPlayError(31019, error)
            }

            override fun onInitSuccess() {
                L.i(TAG, "Audio player initialized successfully with sampleRate: $sampleRate, channel: $channel, bitWidth: $bitWidth")
                val startResult = audioPlayer.startPlayer()
                if (startResult != 0) {
                    callback.onPlayError(startResult, "Failed to start player")
                }
            }
        })
    }
    
    /**
     * Tracks the stream state of a received audio file and resumes its playback if it is the current one
     */
    fun handleReceivedAudio(audioData: StreamAudio) {
        val filePath = audioData.filePath ?: return
        L.d(TAG, "handleReceivedAudio for $filePath, Flag: ${audioData.streamFlag}")
        // Marks the path as streamed, so a later startFilePlayback treats it as incomplete until
        // the end flag arrives.
        filePathSet.add(filePath)
        if (audioData.streamFlag == 1) {
            val sessionId = audioData.sessionId
            LogUtils.logInfoPair("START flag received for ", sessionId, TAG)
            sessionId?.let { currentEventId = EventStateManager.getEventId(it) }
        }
        // The end flag is recorded both for later starts and on a live context for its running
        // reader; playback continues only if a context already exists.
        val shouldContinuePlayback = when (audioData.streamFlag) {
            3 -> {
                L.i(TAG, "END flag received for $filePath")
                currentEventId = null
                completedStreamedFiles[filePath] = true
                val context = fileReaderMap[filePath]
                context?.isCompleted = true
                context != null
            }
            else -> {
                fileReaderMap[filePath] != null
            }
        }
        // Missing format and codec fields on audioData are filled in place after the stream state
        // is tracked.
        dealAudioParams(audioData)
        // Only the current file is resumed; the path check is done under playbackLock.
        if (shouldContinuePlayback) synchronized(playbackLock) {
            if (currentPlayingFilePath == filePath) {
                L.d(TAG, "Triggering continueFilePlayback for $filePath")
                continueFilePlayback(filePath)
            }
        }
    }


    /**
     * A start chunk becomes the template and updates the remembered format. Other chunks copy
     * missing fields from it, and nothing is filled if no start chunk has been seen.
     */
    private fun dealAudioParams(audioData: StreamAudio) {
        if (audioData.streamFlag == 1){
            mFirstAudio=audioData
            getAudioTriple(audioData)
        }else{
            if (audioData.sampleRate==null){
                mFirstAudio?.let {
                    audioData.sampleRate=it.sampleRate
                }
            }
            if (audioData.channels==null){
                mFirstAudio?.let {
                    audioData.channels=it.channels
                }
            }
            if (audioData.bitDepth==null){
                mFirstAudio?.let {
                    audioData.bitDepth=it.bitDepth
                }
            }
            if (audioData.codecType==null){
                mFirstAudio?.let {
                    audioData.codecType=it.codecType
                }
            }
        }
    }
    
    /**
     * Handles end of an event for a specific session
     */
    fun handleEventEnd(event: StreamEvent) {
        // Playback stops only when EventStateManager reports the event as terminal and it matches
        // the current event; any other end event is ignored.
        val terminalEventId = event.eventId ?: return
        if (EventStateManager.isTerminal(event.sessionId, terminalEventId) && currentEventId == terminalEventId) {
            LogUtils.logInfoTriple("Current event ", terminalEventId, " ended, stopping playback.", TAG)
        currentEventId = null
        stopPlayAudio() // Stop playback if the ended event is the current one
        }
    }

    /**
     * Continues playing a long audio file if it has new data
     */
    private fun continueFilePlayback(filePath: String) {
        // Checks the interrupt before handing off; readAndPlayFileChunk checks it again under the
        // context lock.
        CommonUtils.logDebugConcat("continueFilePlayback for ", filePath, TAG)
        val context = fileReaderMap[filePath]
        if (context != null && !context.isInterrupted) {
        readAndPlayFileChunk(filePath) // This will pick up new data if available
        } else {
        LogUtils.logDebugTriple("Not continuing playback for ", filePath, " (no context or interrupted).", TAG)
        }
    }
}
