package com.calverex.sdk.aistream

import android.text.TextUtils
import com.calverex.sdk.aistream.audio.StreamPlayManager
import com.calverex.sdk.aistream.helper.ChatMetricsHelper
import com.calverex.sdk.aistream.helper.EventStateManager
import com.calverex.smart.android.aistream.ThingStreamListener
import com.calverex.smart.android.aistream.data.NetworkMetrics
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.aistream.data.StreamFile
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.android.aistream.data.StreamText
import com.calverex.smart.android.aistream.data.StreamVideo
import com.calverex.smart.android.common.utils.L

/**
 * An inner listener for handling stream data and events related to data streaming and session management.
 *
 * This listener is responsible for receiving and processing different types of data streams,
 * session state changes, and error handling within the overall stream management process.
 *
 * It handles callbacks for different stream-related events, such as audio, image, video, and text data,
 * as well as managing the connection and session state.
 *
 * @param stream The ThingAiStream instance that is managing the stream and sessions.
 */
internal class InnerStreamListener(private val stream: ThingAiStream) : ThingStreamListener {

    /**
     * Called when a new audio stream is received.
     *
     * @param audioData The audio data received from the stream.
     */
    override fun onAudioReceived(audioData: StreamAudio) {
        // Audio is dropped without a log unless mConnectInfo is set and hasValidSession accepts
        // the session.
        if (stream.mConnectInfo != null) {
            if (!stream.hasValidSession(audioData.sessionId)) {
                return
            }

            // Playback handling and the file-path dump run on the calling thread, so they happen
            // before the listener callback posted below.
            StreamPlayManager.handleReceivedAudio(audioData)
            L.d(
                "ai_stream_ThingAiStreamManager",
                "onAudioReceived: payload size = " + audioData.payload?.size + ", dataId = " + audioData.dataId
            )
            stream.audioDumpHelper.onAudioReceived(
                audioData.sessionId,
                EventStateManager.getActiveServerEventId(audioData.sessionId),
                audioData.filePath,
                audioData.streamFlag
            )
            stream.mainHandler.post {
                stream.streamListener?.onAudioReceived(audioData)
                stream.audioDumpHelper.onAudioReceived(audioData)
            }

            // Metrics count the payload size, or 0 when the payload is null.
            ChatMetricsHelper.audioReceive(audioData.sessionId, audioData.payload?.size ?: 0)
        }
    }

    /**
     * Called when the connection to the stream server is established.
     *
     * @param connectionId The ID of the connection.
     */
    override fun onConnected(connectionId: String) {
        L.i("ai_stream_ThingAiStreamManager", "onConnected connectionId: $connectionId")
        // mConnectionId is stored even when mConnectInfo is null, so a later disconnect can still
        // report it.
        stream.mConnectionId = connectionId
        if (stream.mConnectInfo != null) {
            stream.mainHandler.post {
                stream.streamListener?.onConnectStateChanged(connectionId, stream.getState(), 0)
                stream.audioDumpHelper.onConnectStateChanged(connectionId, stream.getState(), 0)
            }
        }
    }

    /**
     * Called when the connection to the stream server is lost.
     *
     * @param errorCode The error code describing the reason for disconnection.
     */
    override fun onDisconnected(errorCode: Int) {
        L.i("ai_stream_ThingAiStreamManager", "onDisconnected errorCode: $errorCode")
        // The dump helper and metrics clean-up on disconnect run whether or not mConnectInfo is
        // set.
        stream.audioDumpHelper.onDisconnected()
        if (stream.mConnectInfo != null) {
            stream.mainHandler.post {
                // An empty string is reported when no connection id was stored.
                stream.streamListener?.onConnectStateChanged(stream.mConnectionId ?: "",
                    stream.getState(), errorCode)
                stream.audioDumpHelper.onConnectStateChanged(stream.mConnectionId ?: "",
                    stream.getState(), errorCode)
                // Cleared only inside the posted task, after both listeners have read it. When
                // mConnectInfo is null, the old id is kept.
                stream.mConnectionId = null
            }
        }
        ChatMetricsHelper.clearAllMetrics()
    }

    /**
     * Called when an event is received from the stream server.
     *
     * @param event The event data received from the stream.
     */
    override fun onEventReceived(event: StreamEvent) {
        val eventId = event.eventId
        L.i(
            "ai_stream_ThingAiStreamManager",
            "onEventReceived: $eventId#" + event.sessionId + " eventType: " + event.eventType
        )
        if (stream.mConnectInfo != null) {
            // Events are filtered by sessionSolutionMap keys, not by hasValidSession as the data
            // callbacks are.
            if (!stream.sessionSolutionMap.containsKey(event.sessionId)) {
                return
            }

            // Every event type reaches handleEventEnd, before the type switch.
            StreamPlayManager.handleEventEnd(event)
            // Only types 0 and 2 notify the dump helper on this thread; every type reaches the
            // posted task.
            when (event.eventType) {
                0 -> {
                    EventStateManager.onServerEventReceived(event)
                    stream.audioDumpHelper.onServerStartEvent(event.sessionId, eventId)
                }

                2 -> {
                    stream.audioDumpHelper.onServerEndEvent(event.sessionId, eventId)
                }
            }
            stream.mainHandler.post {
                stream.streamListener?.onEventReceived(event)

                stream.audioDumpHelper.onEventReceived(event)
                EventStateManager.onServerEventReceived(event)
            }
            // Type 0 starts metrics, 2 ends them and 4 removes them; other types leave metrics
            // untouched.
            when (event.eventType) {
                0 -> ChatMetricsHelper.serverEventStart(eventId)
                2 -> ChatMetricsHelper.serverEventEnd(eventId)
                4 -> ChatMetricsHelper.removeMetrics(eventId)
            }
        }
    }

    /**
     * Called when a new file is received from the stream server.
     *
     * @param fileData The file data received from the stream.
     */
    override fun onFileReceived(fileData: StreamFile) {
        L.d("ai_stream_ThingAiStreamManager", "onFileReceived: " + fileData.dataId)
        if (stream.mConnectInfo != null) {
            if (!stream.hasValidSession(fileData.sessionId)) {
                return
            }
            stream.mainHandler.post {
                stream.streamListener?.onFileReceived(fileData)
                stream.audioDumpHelper.onFileReceived(fileData)
            }
        }
    }

    /**
     * Called when an image is received from the stream server.
     *
     * @param imageData The image data received from the stream.
     */
    override fun onImageReceived(imageData: StreamImage) {
        L.d(
            "ai_stream_ThingAiStreamManager",
            "onImageReceived size: " + imageData.payload?.size + " format:" + imageData.format + " path: " + imageData.filePath
        )
        if (stream.mConnectInfo != null) {
            if (!stream.hasValidSession(imageData.sessionId)) {
                return
            }
            stream.mainHandler.post {
                stream.streamListener?.onImageReceived(imageData)
                stream.audioDumpHelper.onImageReceived(imageData)
            }
        }
    }

    /**
     * Called when network performance metrics are received.
     *
     * @param metrics The network metrics data received from the stream.
     */
    override fun onNetworkMetrics(metrics: NetworkMetrics) {
        L.d(
            "ai_stream_ThingAiStreamManager",
            "onNetworkMetrics: rtt=${metrics.rtt}, srtt=${metrics.srtt}, lossRate=${metrics.lossRate}"
        )
        // Network metrics are forwarded regardless of connection or session state.
        ChatMetricsHelper.onNetworkMetrics(metrics.rtt, metrics.srtt, metrics.lossRate)
    }

    /**
     * Called when a session is closed.
     *
     * @param sessionId The ID of the closed session.
     * @param code The error code or status code for the session closure.
     */
    override fun onSessionClosed(sessionId: String, code: Int) {
        L.i("ai_stream_ThingAiStreamManager", "onSessionClosed sessionId: $sessionId, code: $code")
        // The session is removed and the dump helper told on the calling thread, before the posted
        // listener call.
        stream.sessions.remove(sessionId)
        stream.audioDumpHelper.onSessionClosed(sessionId)
        stream.mainHandler.post {
            EventStateManager.clearSession(sessionId)
            // Code 1001 maps to state 3 and any other code to state 2. States 0 and 1 come from
            // CreateSessionCompletion.
            val sessionState = if (code == 1001) {
                3
            } else {
                2
            }
            // mConnectInfo is checked when the task runs, not when the close arrived. The dump
            // helper is notified either way.
            if (stream.streamListener != null && stream.mConnectInfo != null) {
                stream.streamListener?.onSessionStateChanged(sessionId, sessionState, code)
            }
            stream.audioDumpHelper.onSessionStateChanged(sessionId, sessionState, code)
        }
        ChatMetricsHelper.removeMetricsBySessionId(sessionId)
    }

    /**
     * Called when a text message is received from the stream server.
     *
     * @param textData The text data received from the stream.
     */
    override fun onTextReceived(textData: StreamText) {
        val sessionId = textData.sessionId
        // The event id is looked up before the session check, so text for sessions that are later
        // dropped is still dumped.
        val eventId = EventStateManager.getActiveServerEventId(sessionId)
        val text = textData.text
        // Long texts are shortened to 200 characters in the log
        L.i(
            "ai_stream_ThingAiStreamManager",
            "onTextReceived eventId: " + eventId + " text: " +
                    (if (text != null && text.length > 200) (text.substring(
                        0,
                        200
                    ) + "...") else text)
        )
        // The text is recorded before the mConnectInfo and session checks, so it is dumped even
        // when listeners never see it.
        stream.audioDumpHelper.onTextReceived(eventId, textData.text)
        if (stream.mConnectInfo != null) {
            if (!stream.hasValidSession(textData.sessionId)) {
                return
            }
            stream.mainHandler.post {
                stream.streamListener?.onTextReceived(textData)
                stream.audioDumpHelper.onTextReceived(textData)
            }
            // Null or empty text is kept out of the metrics.
            if (!TextUtils.isEmpty(textData.text)) {
                ChatMetricsHelper.textReceive(textData.sessionId, textData.text)
            }
        }
    }

    /**
     * Called when a video is received from the stream server.
     *
     * @param videoData The video data received from the stream.
     */
    override fun onVideoReceived(videoData: StreamVideo) {
        L.d("ai_stream_ThingAiStreamManager", "onVideoReceived: " + videoData.dataId)
        if (stream.mConnectInfo != null) {
            if (!stream.hasValidSession(videoData.sessionId)) {
                return
            }
            stream.mainHandler.post {
                stream.streamListener?.onVideoReceived(videoData)
                stream.audioDumpHelper.onVideoReceived(videoData)
            }
        }
    }

}
