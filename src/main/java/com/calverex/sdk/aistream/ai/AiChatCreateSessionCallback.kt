/*
 * Receives the result of session creation and always clears the activity's in-progress flag, so a
 * new attempt can start. On failure it puts the error code in the status text and shows the
 * message in a toast.
 */
package com.calverex.sdk.aistream.ai

import android.util.Log
import android.widget.Toast
import com.sytanix.R
import com.calverex.sdk.aistream.SessionCallback

/**
 * Callback for session creation.
 */
internal class AiChatCreateSessionCallback(private val activity: AiChatActivity) : SessionCallback {
    override fun onSuccess(
        sessionId: String,
        sendDataCodes: MutableMap<String, Int>,
        revDataCodes: MutableMap<String, Int>
    ) {
        // The session id and data-code maps are not stored here; the current session id is set
        // from the stream listener's session-state event.
        activity.isSessionCreating = false
    }

    override fun onError(code: Int, message: String) {
        activity.isSessionCreating = false
        Log.e("ai_stream_ChatActivity", "createSession onError: $code, message: $message")
        // The error code is shown in the status line while the message text goes in the toast.
        activity.runOnUiThread {
            activity.updateStatusText(
                activity.getString(
                    R.string.ai_status_session_failed,
                    code.toString()
                )
            )
            Toast.makeText(activity, "Session creation failed: $message", Toast.LENGTH_SHORT).show()
        }
    }
}
