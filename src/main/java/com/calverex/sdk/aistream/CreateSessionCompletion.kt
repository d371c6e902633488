package com.calverex.sdk.aistream

import com.calverex.smart.android.aistream.ThingStreamManager
import com.calverex.smart.android.common.utils.L

/**
 * A class that manages the process of creating a session and handling its results.
 *
 * This class listens for session creation completion, processes the results, and
 * notifies the provided callback and listener about the session status and errors.
 *
 * @param stream The ThingAiStream instance that is managing this session.
 * @param callback The callback used to report session status or errors.
 */
internal class CreateSessionCompletion(
    private val stream: ThingAiStream,
    private val callback: SessionCallback?
) : ThingStreamManager.SessionCompletion {

    /**
     * Called when the session creation process is complete.
     *
     * @param sessionId The ID of the created session.
     * @param sendDataIds The data IDs used for sending in the session.
     * @param recvDataIds The data IDs used for receiving in the session.
     * @param errorCode The error code if the session creation failed, 0 if successful.
     */
    override fun onResult(
        sessionId: String,
        sendDataIds: MutableMap<String, Int>,
        recvDataIds: MutableMap<String, Int>,
        errorCode: Int
    ) {
        L.i("ai_stream_ThingAiStreamManager", "Create session success: $sessionId")
        // Result handling is posted to mainHandler, so the callback, streamListener and
        // audioDumpHelper all run on that handler's thread, after onResult has returned.
        stream.mainHandler.post {
            handleSessionResult(errorCode, sessionId, sendDataIds, recvDataIds)
        }
    }

    /**
     * Handles the session creation result and notifies the callback and listener.
     *
     * @param errorCode The error code from the session creation process.
     * @param sessionId The ID of the created session.
     * @param sendDataIds The data IDs used for sending in the session.
     * @param recvDataIds The data IDs used for receiving in the session.
     */
    private fun handleSessionResult(
        errorCode: Int,
        sessionId: String,
        sendDataIds: MutableMap<String, Int>,
        recvDataIds: MutableMap<String, Int>
    ) {
        // Any non-zero errorCode counts as failure and is reported as session state 1 with that
        // code; success is reported as state 0 with code 0. In both branches the callback is
        // notified before the two listeners.
        if (errorCode != 0) {
            callback?.onError(errorCode, "Create session failed")
            stream.streamListener?.onSessionStateChanged(
                sessionId,
                1,
                errorCode
            )
            stream.audioDumpHelper.onSessionStateChanged(
                sessionId,
                1,
                errorCode
            )
        } else {

            callback?.onSuccess(sessionId, sendDataIds, recvDataIds)
            stream.streamListener?.onSessionStateChanged(
                sessionId,
                0,
                0
            )
            stream.audioDumpHelper.onSessionStateChanged(
                sessionId,
                0,
                0
            )
        }

    }
}
