/*
 * Playback callback for the chat screen that only logs playback errors; start and finish need no
 * action.
 */
package com.calverex.sdk.aistream.ai

import android.util.Log
import com.calverex.sdk.aistream.audio.AudioPlayCallback

internal class AiChatAudioPlayCallback : AudioPlayCallback {
    override fun onPlayStart() {

    }

    /**
     * Errors are only logged; they do not stop later playback calls.
     */
    override fun onPlayError(errorCode: Int, errorMessage: String) {
        Log.e("ai_stream_ChatActivity", "Audio playback error: $errorMessage")
    }

    override fun onPlayFinish() {

    }
}
