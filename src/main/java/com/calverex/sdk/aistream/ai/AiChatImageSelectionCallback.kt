package com.calverex.sdk.aistream.ai

import android.net.Uri
import android.util.Log
import com.sytanix.R
import com.calverex.sdk.aistream.EventStartCallback

/**
 * Callback specifically when an event for an image selection starts.
 * It then proceeds to send the image data.
 */
internal class AiChatImageSelectionCallback(
    private val activity: AiChatActivity,
    private val imageUri: Uri // Pass the specific URI
) : EventStartCallback {

    override fun onSuccess(eventId: String) {
        // The event id is stored before the image is sent, so the image goes out under this event.
        activity.mCurrentEventId = eventId // Set the current event ID
        activity.sendImageDataInternal(
            imageUri,
            activity.mCurrentEventId!!
        ) {
            // The ready toast comes from the completion of sendImageDataInternal.
            activity.showToast(activity.getString(R.string.ai_image_ready))
        }
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        Log.e(
            "ai_stream_ChatActivity",
            "sendEventStart for image selection failed: $errorCode $errorMessage"
        )
        // On failure no event id is stored and the image preview is cleared.
        activity.showToast(activity.getString(R.string.ai_image_event_failed, errorMessage))
        activity.clearImagePreviewUI()
    }
}
