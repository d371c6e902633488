/*
 * Result handler for sending an image within a given event. It runs the optional completion on
 * success and on failure, and on failure also shows a toast with the message.
 */
package com.calverex.sdk.aistream.ai

import android.util.Log
import com.sytanix.R
import com.calverex.sdk.aistream.StreamResultCallback

internal class AiChatSendImageCallback(
    private val eventId: String, // The eventId of the event containing this image
    private val onCompletion: (() -> Unit)?,
    private val activity: AiChatActivity
) : StreamResultCallback {
    override fun onSuccess() {
        onCompletion?.invoke()
    }

    override fun onError(code: Int, message: String) {
        Log.e(
            "ai_stream_ChatActivity",
            "sendImageData failed for event $eventId: $code $message"
        )
        activity.showToast(
            activity.getString(
                R.string.ai_image_send_failed,
                message
            )
        )
        // The completion runs after the error toast too, so the caller continues the event flow
        // even when the image did not send.
        onCompletion?.invoke()
    }
}
