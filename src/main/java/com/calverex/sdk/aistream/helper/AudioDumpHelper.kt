/*
 * Appends outgoing PCM audio to one dump file per event id when dumping is enabled, and writes
 * JSON debug log lines for audio send, receive, ASR text and playback milestones. writeAudio opens
 * or switches the single current output stream under a lock. onServerStartEvent renames or
 * redirects that file when a server event id extends the local one. onServerEndEvent,
 * onSessionClosed, onDisconnected, onAudioSendEnd and destroy close it. Separately, stream
 * callbacks are forwarded to an optional ThingAiStreamListener and playback callbacks to an
 * optional PlaybackListener whether or not dumping is enabled, with anything they throw caught and
 * logged.
 */
package com.calverex.sdk.aistream.helper

import com.calverex.sdk.aistream.ThingAiStreamListener
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.aistream.data.StreamFile
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.android.aistream.data.StreamText
import com.calverex.smart.android.aistream.data.StreamVideo
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.ThingSmartNetWork
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject

object AudioDumpHelper {
    private const val TAG = "AudioDumpHelper"
    private const val AUDIO_DEBUG_TAG = "[AUDIO_DEBUG]"
    private const val DUMP_DIR_SEND_AUDIO = "ai-stream-send-dump"
    /**
     * onAudioReceived logs a first-frame event for this flag, a last-frame event for
     * STREAM_FLAG_END, and ignores every other flag value.
     */
    const val STREAM_FLAG_START = 1
    const val STREAM_FLAG_END = 3

    /**
     * Gates dumping and the debug log lines only; listener forwarding ignores it.
     */
    @Volatile
    private var enabled = false

    /**
     * Set only while enabled; writeAudio creates the directory lazily on first write.
     */
    @Volatile
    private var dumpDir: File? = null

    /**
     * At most one dump stream is open at a time; writing for a different event closes the previous
     * one first.
     */
    @Volatile
    private var currentFos: FileOutputStream? = null

    @Volatile
    private var currentFile: File? = null

    @Volatile
    private var currentSessionId: String? = null

    /**
     * Remembered so server START/END events whose id begins with this local id can be matched to
     * the open dump file.
     */
    @Volatile
    private var currentLocalEventId: String? = null

    /**
     * Reset by onPlayPrepare so AUDIO_PLAY_START is logged once per prepared file, not on every
     * onPlayStart.
     */
    @Volatile
    private var playStartLogPrinted = false

    @Volatile
    private var currentPlayingAudioPath: String? = null

    @Volatile
    private var thingAiStreamListener: ThingAiStreamListener? = null

    @Volatile
    private var playbackListener: PlaybackListener? = null

    /**
     * Keys are "<sessionId>_<eventId>"; entries accumulate until destroy clears them.
     */
    private val firstAudioSentSessions = CopyOnWriteArraySet<String>()

    /**
     * Every method has an empty default body, so implementers override only the callbacks they
     * need.
     */
    interface PlaybackListener {
        fun onPlayPrepare(filePath: String?) {}
        fun onPlayStart(sessionId: String?) {}
        fun onPlayStop() {}
        fun onPlayError(sessionId: String?, errorCode: Int, errorMessage: String?) {}
        fun onPlayFinish(sessionId: String?) {}
    }

    /**
     * Guards the current stream, file, session and local event id across writeAudio, the close
     * paths and the server event handlers.
     */
    private val lock = Any()

    fun isEnabled(): Boolean = enabled

    /**
     * Enabling picks the external cache dir, falling back to the internal cache dir when that is
     * null. Disabling drops the directory and closes the stream, so later writes return early.
     */
    fun setEnabled(enable: Boolean) {
        L.i(TAG, "setEnabled: $enable")
        enabled = enable
        if (enable) {
            val baseDir = ThingSmartNetWork.getAppContext().externalCacheDir?.absolutePath
                ?: ThingSmartNetWork.getAppContext().cacheDir.absolutePath
            dumpDir = File(baseDir, DUMP_DIR_SEND_AUDIO)
        } else {
            dumpDir = null
            closeStream()
        }
    }

    /**
     * Write PCM audio into per-event dump file named as &lt;eventId&gt;.pcm.
     * The server event id, when present, takes precedence over the local event id.
     */
    fun writeAudio(sessionId: String, payload: ByteArray?, localEventId: String?, serverEventId: String?) {
        if (!enabled) {
            L.v(TAG, "dump not enabled")
            return
        }
        if (payload == null) {
            L.i(TAG, "writeAudio return: payload is null")
            return
        }
        if (payload.isEmpty()) {
            L.i(TAG, "writeAudio return: payload is empty")
            return
        }
        // The server id wins when both are given, and only the local-id branch records
        // currentLocalEventId. Example: local "e1" with server null gives file e1.pcm and
        // currentLocalEventId "e1".
        val actualEventId: String
        if (serverEventId != null) {
            actualEventId = serverEventId
            currentSessionId = sessionId
        } else if (localEventId != null) {
            actualEventId = localEventId
            currentLocalEventId = localEventId
            currentSessionId = sessionId
        } else {
            L.i(TAG, "writeAudio return: eventId is null for sessionId=$sessionId")
            return
        }
        // Read once into a local because setEnabled(false) on another thread can null the field
        // mid-call.
        val targetDir = dumpDir
        if (targetDir == null) {
            L.w(TAG, "dumpDir is null, cannot dump audio")
            return
        }
        // A mkdirs failure drops only this payload; the next call tries again.
        if (!targetDir.exists()) {
            val ok = targetDir.mkdirs()
            if (!ok) {
                L.e(TAG, "create dump dir failed: ${targetDir.absolutePath}")
                return
            }
        }
        val file = File(targetDir, "$actualEventId.pcm")
        synchronized(lock) {
            try {
                L.v(TAG, "start write.")
                // Reopens when the target path changed or the stream was closed, for example by
                // onServerStartEvent. Append mode means reopening the same path continues the file
                // rather than truncating it.
                if (currentFile?.absolutePath != file.absolutePath || currentFos == null) {
                    // closeStreamInternal clears currentLocalEventId, so it is saved and restored
                    // to keep the id just recorded for the new file.
                    val keepLocalEventId = currentLocalEventId
                    closeStreamInternal()
                    currentLocalEventId = keepLocalEventId
                    currentSessionId = sessionId
                    currentFile = file
                    currentFos = FileOutputStream(file, true)
                }
                // The first-frame line is logged once per session and event pair, for example
                // "s1_e1".
                val sessionKey = "${sessionId}_${actualEventId}"
                if (!firstAudioSentSessions.contains(sessionKey)) {
                    firstAudioSentSessions.add(sessionKey)
                    val timestamp = System.currentTimeMillis()
                    L.i(AUDIO_DEBUG_TAG, "{\"event\":\"AUDIO_SEND_FIRST_FRAME\",\"sessionId\":\"$sessionId\",\"eventId\":\"$actualEventId\",\"timestamp\":$timestamp,\"dumpPath\":\"${file.absolutePath}\"}")
                }
                currentFos?.write(payload)
                currentFos?.flush()
            } catch (e: IOException) {
                L.e(TAG, "writeAudio error: ${e.message}")
                closeStreamInternal()
            }
        }
    }

    /**
     * Closes only when the closed session is the one being dumped; any other session is a no-op.
     */
    fun onSessionClosed(sessionId: String?) {
        if (!enabled || sessionId.isNullOrEmpty()) return
        synchronized(lock) {
            if (currentSessionId == sessionId) {
                L.i(TAG, "Closing dump stream on session closed: sessionId=$sessionId")
                val timestamp = System.currentTimeMillis()
                L.i(AUDIO_DEBUG_TAG, "{\"event\":\"AUDIO_DUMP_CLOSED\",\"reason\":\"SESSION_CLOSED\",\"sessionId\":\"$sessionId\",\"timestamp\":$timestamp,\"filePath\":\"${currentFile?.absolutePath}\"}")
                closeStreamInternal()
            }
        }
    }

    /**
     * Closes whatever dump is open, regardless of which session it belongs to.
     */
    fun onDisconnected() {
        if (!enabled) return
        synchronized(lock) {
            if (currentFile != null) {
                L.i(TAG, "Closing dump stream on disconnected")
                val timestamp = System.currentTimeMillis()
                L.i(AUDIO_DEBUG_TAG, "{\"event\":\"AUDIO_DUMP_CLOSED\",\"reason\":\"DISCONNECTED\",\"sessionId\":\"$currentSessionId\",\"timestamp\":$timestamp,\"filePath\":\"${currentFile?.absolutePath}\"}")
                closeStreamInternal()
            }
        }
    }

    /**
     * Captures the path before closeStream clears currentFile. Returns null when disabled or when
     * no file is open. The read happens outside the lock.
     */
    fun onAudioSendEnd(sessionId: String, eventId: String): String? {
        if (!enabled) return null
        val dumpPath = currentFile?.absolutePath
        closeStream()
        val timestamp = System.currentTimeMillis()
        L.i(AUDIO_DEBUG_TAG, "{\"event\":\"AUDIO_SEND_END\",\"sessionId\":\"$sessionId\",\"eventId\":\"$eventId\",\"timestamp\":$timestamp,\"dumpPath\":\"$dumpPath\"}")
        return dumpPath
    }

    /**
     * This and the other forwarding methods run even when dumping is disabled, so a throwing
     * listener never propagates into the caller.
     */
    fun onEventReceived(event: StreamEvent) {
        try { thingAiStreamListener?.onEventReceived(event) } catch (e: Exception) { L.w(TAG, "ThingAiStreamListener.onEventReceived threw", e) }
    }

    fun onSessionStateChanged(sessionId: String, state: Int, errorCode: Int) {
        try { thingAiStreamListener?.onSessionStateChanged(sessionId, state, errorCode) } catch (e: Exception) { L.w(TAG, "ThingAiStreamListener.onSessionStateChanged threw", e) }
    }

    fun onAudioReceived(data: StreamAudio) {
        try { thingAiStreamListener?.onAudioReceived(data) } catch (e: Exception) { L.w(TAG, "ThingAiStreamListener.onAudioReceived threw", e) }
    }

    /**
     * Only logs; it writes nothing to the dump and touches no stream state.
     */
    fun onAudioReceived(sessionId: String?, eventId: String?, filePath: String?, streamFlag: Int) {
        if (!enabled) return
        if (sessionId.isNullOrEmpty()) return
        if (streamFlag != STREAM_FLAG_START && streamFlag != STREAM_FLAG_END) return
        val event = if (streamFlag == STREAM_FLAG_START) "AUDIO_RECEIVE_FIRST_FRAME" else "AUDIO_RECEIVE_LAST_FRAME"
        val timestamp = System.currentTimeMillis()
        L.i(AUDIO_DEBUG_TAG, "{\"event\":\"$event\",\"sessionId\":\"$sessionId\",\"eventId\":\"${eventId ?: ""}\",\"timestamp\":$timestamp,\"filePath\":\"${filePath ?: ""}\"}")
    }

    fun onImageReceived(data: StreamImage) {
        try { thingAiStreamListener?.onImageReceived(data) } catch (e: Exception) { L.w(TAG, "ThingAiStreamListener.onImageReceived threw", e) }
    }

    fun onFileReceived(data: StreamFile) {
        try { thingAiStreamListener?.onFileReceived(data) } catch (e: Exception) { L.w(TAG, "ThingAiStreamListener.onFileReceived threw", e) }
    }

    fun onVideoReceived(data: StreamVideo) {
        try { thingAiStreamListener?.onVideoReceived(data) } catch (e: Exception) { L.w(TAG, "ThingAiStreamListener.onVideoReceived threw", e) }
    }

    fun onTextReceived(data: StreamText) {
        try { thingAiStreamListener?.onTextReceived(data) } catch (e: Exception) { L.w(TAG, "ThingAiStreamListener.onTextReceived threw", e) }
    }

    /**
     * Parses the text as a JSON object and logs only final ASR results, where bizType is "ASR" and
     * eof is 1. The text is embedded unquoted because it already parsed as JSON. Unparseable text
     * is logged at verbose and otherwise ignored.
     */
    fun onTextReceived(eventId: String?, text: String?) {
        if (!enabled) return
        if (text.isNullOrEmpty()) return
        try {
            val json = JSONObject(text)
            val bizType = json.optString("bizType", "")
            val eof = json.optInt("eof", 0)
            if (bizType == "ASR" && eof == 1) {
                L.i(AUDIO_DEBUG_TAG, "{\"event\":\"ASR_TEXT_RECEIVED\",\"eventId\":\"$eventId\",\"text\":$text}")
            }
        } catch (e: Exception) {
            L.v(TAG, "onTextReceived parse error: ${e.message}")
        }
    }

    fun onConnectStateChanged(connectionId: String, state: Int, errorCode: Int) {
        try { thingAiStreamListener?.onConnectStateChanged(connectionId, state, errorCode) } catch (e: Exception) { L.w(TAG, "ThingAiStreamListener.onConnectStateChanged threw", e) }
    }

    fun setThingAiStreamListener(listener: ThingAiStreamListener?) { thingAiStreamListener = listener }

    fun removeThingAiStreamListener() { thingAiStreamListener = null }

    fun setPlaybackListener(listener: PlaybackListener?) { playbackListener = listener }

    fun removePlaybackListener() { playbackListener = null }

    /** Close all streams and release resources. */
    fun destroy() {
        L.i(TAG, "destroy")
        // Afterwards the first-frame keys are cleared so later sessions log their first frame
        // again. enabled, dumpDir and both listeners are left unchanged.
        closeStream()
        firstAudioSentSessions.clear()
        playStartLogPrinted = false
        currentPlayingAudioPath = null
    }

    /**
     * Stores the path so the later play start, stop, error and finish lines can report which file
     * was playing.
     */
    fun onPlayPrepare(filePath: String?) {
        playStartLogPrinted = false
        currentPlayingAudioPath = filePath
        try { playbackListener?.onPlayPrepare(filePath) } catch (e: Exception) { L.w(TAG, "PlaybackListener.onPlayPrepare threw", e) }
    }

    /**
     * Detects a split where the server id extends the local one. Example: local "abc" and server
     * "abc_1" close the stream. If the file is abc.pcm, it is renamed to abc_1.pcm, and the next
     * writeAudio with server id "abc_1" appends to it. currentLocalEventId is kept, so further ids
     * like "abc_2" are still matched.
     */
    fun onServerStartEvent(sessionId: String?, serverEventId: String?) {
        if (!enabled) return
        if (sessionId.isNullOrEmpty() || serverEventId.isNullOrEmpty()) return
        synchronized(lock) {
            val localEventId = currentLocalEventId
            val currentDumpFile = currentFile
            val targetDir = dumpDir
            if (localEventId != null && currentDumpFile != null && targetDir != null) {
                if (serverEventId.startsWith(localEventId) && serverEventId != localEventId) {
                    L.i(TAG, "VAD split detected: localEventId=$localEventId, serverEventId=$serverEventId")
                    try { currentFos?.flush(); currentFos?.close() } catch (e: Exception) { L.e(TAG, "Error closing dump stream: ${e.message}") }
                    currentFos = null
                    if (currentDumpFile.name == "$localEventId.pcm") {
                        val newFile = File(targetDir, "$serverEventId.pcm")
                        // When the file is missing or the rename fails, currentFile keeps the old
                        // path, so the next write for the server id sees a different path and
                        // opens a new file.
                        if (currentDumpFile.exists()) {
                            if (currentDumpFile.renameTo(newFile)) {
                                L.i(TAG, "Renamed dump file from ${currentDumpFile.name} to ${newFile.name}")
                                currentFile = newFile
                                L.i(AUDIO_DEBUG_TAG, "{\"event\":\"AUDIO_DUMP_RENAMED\",\"sessionId\":\"$sessionId\",\"localEventId\":\"$localEventId\",\"serverEventId\":\"$serverEventId\",\"timestamp\":${System.currentTimeMillis()},\"newPath\":\"${newFile.absolutePath}\"}")
                            } else { L.e(TAG, "Failed to rename dump file from ${currentDumpFile.name} to ${newFile.name}") }
                        }
                    } else {
                        // The file name differs from the local id, so only currentFile is
                        // redirected. The next write then finds a matching path with a null stream
                        // and opens the new file.
                        val newFile = File(targetDir, "$serverEventId.pcm")
                        currentFile = newFile
                        L.i(TAG, "VAD split: closed ${currentDumpFile.name}, will create new file ${newFile.name}")
                    }
                }
            }
        }
    }

    /**
     * Closes when any of three conditions holds. Example: with local "abc", an END for "abc_1"
     * closes via the prefix test even if the file is still named abc.pcm. Unmatched ids leave the
     * dump open.
     */
    fun onServerEndEvent(sessionId: String?, serverEventId: String?) {
        if (!enabled) return
        if (sessionId.isNullOrEmpty() || serverEventId.isNullOrEmpty()) return
        synchronized(lock) {
            val localEventId = currentLocalEventId
            val currentDumpFile = currentFile
            if (currentDumpFile != null) {
                val shouldClose = currentDumpFile.name == "$serverEventId.pcm" ||
                    serverEventId == localEventId ||
                    (localEventId != null && serverEventId.startsWith(localEventId))
                if (shouldClose) {
                    L.i(TAG, "Closing dump stream on END event: serverEventId=$serverEventId, localEventId=$localEventId, file=${currentDumpFile.name}")
                    L.i(AUDIO_DEBUG_TAG, "{\"event\":\"AUDIO_DUMP_CLOSED\",\"reason\":\"END_EVENT\",\"sessionId\":\"$sessionId\",\"serverEventId\":\"$serverEventId\",\"localEventId\":\"$localEventId\",\"timestamp\":${System.currentTimeMillis()},\"filePath\":\"${currentDumpFile.absolutePath}\"}")
                    closeStreamInternal()
                }
            }
        }
    }

    /**
     * The listener is notified on every call, while the log line appears only once per
     * onPlayPrepare.
     */
    fun onPlayStart(sessionId: String?) {
        try { playbackListener?.onPlayStart(sessionId) } catch (e: Exception) { L.w(TAG, "PlaybackListener.onPlayStart threw", e) }
        if (!enabled) return
        if (!playStartLogPrinted) {
            playStartLogPrinted = true
            val timestamp = System.currentTimeMillis()
            L.i(AUDIO_DEBUG_TAG, "{\"event\":\"AUDIO_PLAY_START\",\"sessionId\":\"${sessionId ?: ""}\",\"timestamp\":$timestamp,\"filePath\":\"${currentPlayingAudioPath ?: ""}\"}")
        }
    }

    /**
     * Unlike play start, stop, error and finish are logged on every call.
     */
    fun onPlayStop() {
        try { playbackListener?.onPlayStop() } catch (e: Exception) { L.w(TAG, "PlaybackListener.onPlayStop threw", e) }
        if (!enabled) return
        val timestamp = System.currentTimeMillis()
        L.i(AUDIO_DEBUG_TAG, "{\"event\":\"AUDIO_PLAY_STOP\",\"timestamp\":$timestamp,\"filePath\":\"${currentPlayingAudioPath ?: ""}\"}")
    }

    fun onPlayError(sessionId: String?, errorCode: Int, errorMessage: String?) {
        try { playbackListener?.onPlayError(sessionId, errorCode, errorMessage) } catch (e: Exception) { L.w(TAG, "PlaybackListener.onPlayError threw", e) }
        if (!enabled) return
        val timestamp = System.currentTimeMillis()
        L.i(AUDIO_DEBUG_TAG, "{\"event\":\"AUDIO_PLAY_ERROR\",\"sessionId\":\"${sessionId ?: ""}\",\"timestamp\":$timestamp,\"filePath\":\"${currentPlayingAudioPath ?: ""}\",\"errorCode\":$errorCode,\"errorMessage\":\"${errorMessage ?: ""}\"}")
    }

    fun onPlayFinish(sessionId: String?) {
        try { playbackListener?.onPlayFinish(sessionId) } catch (e: Exception) { L.w(TAG, "PlaybackListener.onPlayFinish threw", e) }
        if (!enabled) return
        val timestamp = System.currentTimeMillis()
        L.i(AUDIO_DEBUG_TAG, "{\"event\":\"AUDIO_PLAY_FINISH\",\"sessionId\":\"${sessionId ?: ""}\",\"timestamp\":$timestamp,\"filePath\":\"${currentPlayingAudioPath ?: ""}\"}")
    }

    /**
     * Locked variant for public callers. Flush and close each swallow their own errors, so close
     * is still attempted when flush fails, and all four state fields are always reset.
     */
    fun closeStream() {
        synchronized(lock) {
            try { currentFos?.flush() } catch (_: Exception) {}
            try { currentFos?.close() } catch (_: Exception) {}
            currentFos = null
            currentFile = null
            currentLocalEventId = null
            currentSessionId = null
        }
    }

    /**
     * Same reset without taking the lock; every caller here already holds lock.
     */
    private fun closeStreamInternal() {
        try { currentFos?.flush() } catch (_: Exception) {}
        try { currentFos?.close() } catch (_: Exception) {}
        currentFos = null
        currentFile = null
        currentLocalEventId = null
        currentSessionId = null
    }

    /**
     * Read without the lock, so it may change right after it is returned; it is null when no dump
     * file is active.
     */
    val currentFilePath: String?
        get() = currentFile?.absolutePath
}
