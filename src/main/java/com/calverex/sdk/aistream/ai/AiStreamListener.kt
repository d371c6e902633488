/*
 * Receives all incoming stream traffic and state changes and routes them into the chat activity.
 * Audio payloads whose streamFlag is 1 go to the activity's player with its shared play callback.
 * Text is dropped when it belongs to a session other than the activity's current one, otherwise
 * parsed and shown on the UI thread. Connection and session state changes run on the UI thread,
 * set or clear the activity's currentSessionId, update the status line and may start a new
 * session; each ends by refreshing the session-dependent UI. The text filter and the session
 * handlers share currentSessionId, so the session must be recorded before its text can display.
 */
package com.calverex.sdk.aistream.ai

import android.util.Log
import com.sytanix.R
import com.calverex.sdk.aistream.ThingAiStreamListener
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.aistream.data.StreamFile
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.android.aistream.data.StreamText
import com.calverex.smart.android.aistream.data.StreamVideo
import java.util.Objects

internal class AiStreamListener(private val activity: AiChatActivity) : ThingAiStreamListener {

    override fun onAudioReceived(audioData: StreamAudio) {
        // Null and empty payloads are rejected before any playback call.
        if (audioData.payload == null || audioData.payload.isEmpty()) {
            Log.w("ai_stream_ChatActivity", "Received empty audio data, ignoring.")
            return
        }
        // Payloads with any other streamFlag are ignored after the empty check; playback is
        // skipped if the activity has no stream instance.
        if (audioData.streamFlag == 1) {
            activity.aiStream?.startPlayAudio(audioData, activity.audioPlayCallback)
        }
    }

    override fun onConnectStateChanged(connectionId: String, state: Int, errorCode: Int) {
        // All UI and session-id changes for connection state happen on the UI thread.
        activity.runOnUiThread {
            if (state == 3) { // connected
                activity.updateStatusText(
                    activity.getString(
                        R.string.ai_status_connected,
                        connectionId
                    )
                )
                // Reaching state 3 starts a new session right away; its id is filled in later when
                // the session-state event reports state 0.
                activity.createNewSession()
            } else {
                activity.updateStatusText(
                    activity.getString(
                        R.string.ai_status_disconnected_error,
                        errorCode.toString()
                    )
                )
                // Any state other than 3 clears the session, so text arriving afterwards with a
                // session id no longer matches and is dropped.
                activity.currentSessionId = null // Clear session on disconnect
            }
            // Runs for every connection state, after the session id has been set or cleared.
            activity.updateUiForSessionState() // Update UI based on combined state
        }
    }

    override fun onEventReceived(event: StreamEvent) {
        Objects.toString(event)
    }

    override fun onFileReceived(fileData: StreamFile) {
    }

    override fun onImageReceived(imageData: StreamImage) {
        if (imageData.payload == null || imageData.payload.isEmpty()) {
            Log.w("ai_stream_ChatActivity", "Received empty image data, ignoring.")
            return
        }
    }

    override fun onSessionStateChanged(sessionId: String, state: Int, errorCode: Int) {
        // Each branch updates the status text and the stored session id; state values without a
        // branch change nothing but the UI refresh below.
        activity.runOnUiThread {
            when (state) {
                0 -> {
                    // This is where the current session id is set, which lets text for this
                    // session pass the filter in onTextReceived.
                    activity.currentSessionId = sessionId
                    activity.updateStatusText(
                        activity.getString(
                            R.string.ai_status_session_created,
                            sessionId
                        )
                    )
                }

                1 -> {
                    activity.updateStatusText(
                        activity.getString(
                            R.string.ai_status_session_failed,
                            errorCode.toString()
                        )
                    )
                    // Cleared unconditionally, unlike the two branches below that first check the
                    // id.
                    activity.currentSessionId = null
                }

                2 -> {
                    activity.updateStatusText(
                        activity.getString(
                            R.string.ai_status_session_closed,
                            sessionId
                        )
                    )
                    // A close for some other session leaves the active one in place.
                    if (sessionId == activity.currentSessionId) {
                        activity.currentSessionId = null
                    }
                }

                3 -> {
                    activity.updateStatusText(activity.getString(R.string.ai_status_token_expired))
                    // Only the active session is replaced with a new one; the same state for
                    // another session only changes the status text.
                    if (sessionId == activity.currentSessionId) {
                        activity.currentSessionId = null
                        activity.createNewSession()
                    }
                }
            }
            // Runs after every session-state change, whichever branch ran.
            activity.updateUiForSessionState()
        }
    }

    override fun onTextReceived(textData: StreamText) {
        if (textData.text == null || textData.text.isEmpty()) {
            Log.w("ai_stream_ChatActivity", "Received empty text data, ignoring.")
            return
        }
        // Text with a null or empty session id is still shown; only a non-empty id different from
        // the current one is ignored, including while no session is current.
        if (!textData.sessionId.isNullOrEmpty() && textData.sessionId != activity.currentSessionId) {
            Log.w(
                "ai_stream_ChatActivity",
                "Received text for an inactive or different session. Ignoring."
            )
            return
        }

        // Parsing and display run on the UI thread after both filters pass.
        activity.runOnUiThread {
            activity.parseAndDisplayReceivedText(textData.text)
        }
    }

    override fun onVideoReceived(videoData: StreamVideo) {
        // Video payloads are only logged and otherwise dropped.
        Log.w("ai_stream_ChatActivity", "Video received - Not supported yet")
    }
}
