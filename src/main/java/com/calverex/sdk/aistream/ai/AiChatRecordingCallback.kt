/*
 * Handles the result of starting to record and stream audio for one event. Success needs no
 * action. On failure it resets the activity's recording state, unregisters amplitude updates and,
 * depending on whether an image is part of the event, cancels it or keeps it, then hides the
 * recording UI.
 */
package com.calverex.sdk.aistream.ai

import android.util.Log
import com.sytanix.R
import com.calverex.sdk.aistream.StreamResultCallback

internal class AiChatRecordingCallback(
    private val eventIdToUse: String,
    private val activity: AiChatActivity
) : StreamResultCallback {

    override fun onSuccess() {
    }

    override fun onError(code: Int, message: String) {
        Log.e(
            "ai_stream_ChatActivity",
            "startRecordAndSendAudioData failed: $code $message"
        )
        activity.showToast(
            activity.getString(
                R.string.ai_recording_start_failed,
                message
            )
        )
        // The flag and amplitude callback are reset before the event checks, so the activity stops
        // treating itself as recording even when the event is kept.
        activity.isRecordingAudio = false
        activity.aiStream?.unregisterRecordAmplitudesCallback()
        // When the failed event is still current and has no selected image, the whole event is
        // cancelled; with an image selected it stays open and only a warning is logged. An event
        // that is no longer current is left alone.
        if (eventIdToUse == activity.mCurrentEventId && activity.selectedImageUri == null) {
            activity.cancelAndClearCurrentEvent()
        } else if (eventIdToUse == activity.mCurrentEventId && activity.selectedImageUri != null) {
            Log.w(
                "ai_stream_ChatActivity",
                "Audio part of image event failed to start recording. Image event ${activity.mCurrentEventId} remains."
            )
        }
        // Popup and recording UI are touched only on the UI thread; the toast goes through the
        // activity's helper.
        activity.runOnUiThread { // Ensure UI cleanup for audio recording
            activity.dismissRecordingPopup()
            activity.hideVoiceRecordingUI()
        }
    }
}
