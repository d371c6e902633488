/*
 * Handles the result of sending an event's end marker. On success and on failure alike it clears
 * the activity's current event id if it still matches, then runs the optional completion.
 */
package com.calverex.sdk.aistream.ai

import android.util.Log
import com.calverex.sdk.aistream.StreamResultCallback

/**
 * Callback for sending the end event of a user input stream.
 */
internal class AiChatFinalizeEventCallback(
    private val eventIdToFinalize: String,
    private val activity: AiChatActivity,
    private val onCompletion: (() -> Unit)?
) : StreamResultCallback {

    override fun onSuccess() {
        // The id check keeps a newer event that became current in the meantime from being cleared
        // by a late result for an older one.
        if (eventIdToFinalize == activity.mCurrentEventId) {
            activity.mCurrentEventId = null
        }
        onCompletion?.invoke()
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        Log.e(
            "ai_stream_ChatActivity",
            "sendEventEnd failed for event $eventIdToFinalize: $errorMessage , errorCode $errorCode"
        )
        if (eventIdToFinalize == activity.mCurrentEventId) {
            activity.mCurrentEventId = null
        }
        // The completion runs even on failure, so the caller's follow-up step still happens after
        // a failed end.
        onCompletion?.invoke()
    }
}
