/*
 * Starts audio recording once the SDK has opened an event for it. On success the new event becomes
 * current and recording begins; on failure the user sees a toast and the recording UI is
 * dismissed.
 */
package com.calverex.sdk.aistream.ai

import android.util.Log
import com.sytanix.R
import com.calverex.sdk.aistream.EventStartCallback

internal class AiChatStartRecordingCallback(
    private val activity: AiChatActivity
) : EventStartCallback {
    override fun onSuccess(eventId: String) {
        // The id is stored before recording starts, so any later result callbacks that compare
        // against the current event id already see this event.
        activity.mCurrentEventId = eventId // Set the new event ID
        activity.proceedWithAudioRecordingInternal(eventId)
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        Log.e(
            "ai_stream_ChatActivity",
            "Audio EventStart failed: $errorCode $errorMessage"
        )
        activity.showToast(
            activity.getString(
                R.string.ai_audio_event_failed,
                errorMessage
            )
        )
        // No event id was issued, so only UI needs cleanup; the activity's current event id is
        // left untouched here.
        activity.runOnUiThread { // Ensure UI cleanup for audio recording
            activity.dismissRecordingPopup()
            activity.hideVoiceRecordingUI()
        }
    }
}
