package com.calverex.sdk.aistream

import com.calverex.sdk.aistream.audio.AudioDetectManager

/**
 * A callback handler for audio engine initialization results.
 *
 * This class manages the callback responses for success and failure during the
 * initialization of the audio engine. It posts callback handling tasks to the
 * main thread for proper UI or main thread operations.
 *
 * @param stream The ThingAiStream instance that is managing the audio engine initialization.
 * @param callback The callback that is triggered based on success or failure of the audio engine initialization.
 */
internal class InitAudioEngineCallback(
    private val stream: ThingAiStream,
    private val callback: StreamResultCallback?
) : AudioDetectManager.InitEngineCallback {

    /**
     * Called when the audio engine initialization fails.
     *
     * @param error The error message describing the failure.
     */
    override fun onInitFailed(error: String) {
        // Both outcomes are posted rather than invoked directly, so the callback runs on
        // mainHandler's thread; with a null callback the posted task does nothing.
        stream.mainHandler.post { callback?.onError(39001, error) }
    }

    /**
     * Called when the audio engine initialization succeeds.
     */
    override fun onInitSuccess() {
        stream.mainHandler.post { callback?.onSuccess() }
    }
}
