package com.calverex.sdk.aistream.ai

import android.util.Log
import com.sytanix.R
import com.calverex.sdk.aistream.StreamResultCallback

/**
 * Callback for sending text data of a user input stream.
 */
internal class AiChatSendTextCallback(
    private val eventId: String, // The eventId of the event containing this text
    private val finalizeLogic: () -> Unit,
    private val activity: AiChatActivity
) : StreamResultCallback {
    override fun onSuccess() {
        // finalizeLogic runs on success and on failure alike, so a failed text send still reaches
        // the finalize step.
        finalizeLogic.invoke()
    }

    override fun onError(code: Int, message: String) {
        Log.e(
            "ai_stream_ChatActivity",
            "sendTextData failed for $eventId: $code $message"
        )
        activity.showToast(activity.getString(R.string.ai_text_send_failed, message))
        finalizeLogic.invoke()
    }
}
