/*
 * Forwards recorder amplitude samples to the activity's waveform view on the UI thread, and logs
 * failures as warnings. The activity owns the view; this callback only reads its visibility and
 * pushes data.
 */
package com.calverex.sdk.aistream.ai

import android.util.Log
import android.view.View
import com.calverex.sdk.aistream.AudioAmplitudesCallback

internal class AiChatAudioAmplitudesCallback(private val activity: AiChatActivity) :
    AudioAmplitudesCallback {
    override fun onSuccess(amplitudes: DoubleArray?) {
        activity.runOnUiThread {
            // Updates the view only while it is visible, and only for a non-null array of exactly
            // 50 values; a 49-value array or a null is dropped silently.
            if (activity.audioAmplitudeView.visibility == View.VISIBLE && amplitudes != null && amplitudes.size == 50) {
                activity.audioAmplitudeView.setAmplitudes(amplitudes)
            }
        }
    }

    override fun onError(errorCode: Int, errorMessage: String) {
        Log.w(
            "ai_stream_ChatActivity",
            "Audio amplitudes callback error: $errorMessage"
        )
    }
}
