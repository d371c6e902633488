/*
 * Result handler for cancelling a chat event, keyed to the event id it was created for.
 */
package com.calverex.sdk.aistream.ai

import android.util.Log
import com.calverex.sdk.aistream.StreamResultCallback

internal class AiChatCancelEventCallback(private val eventIdToCancel: String) : StreamResultCallback {

    override fun onSuccess() {
    }

    /**
     * Success needs no action; a failure is only logged with the event id, so the activity's event
     * state is left unchanged either way.
     */
    override fun onError(errorCode: Int, errorMessage: String) {
        Log.e(
            "ai_stream_ChatActivity",
            "sendEventChatBreak failed for event $eventIdToCancel: $errorMessage , errorCode $errorCode"
        )
    }
}
