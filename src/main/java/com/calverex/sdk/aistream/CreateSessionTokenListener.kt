package com.calverex.sdk.aistream

import com.calverex.sdk.aistream.bean.ThingAgentTokenInfo
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

/**
 * A listener that handles the result of obtaining or creating a session token.
 *
 * This listener is part of the process where a session token is created or
 * retrieved. It processes the success or failure of the operation and invokes
 * relevant callbacks based on the result.
 *
 * @param callback The callback used to report the session status or errors.
 * @param stream The ThingAiStream instance that is managing this session.
 * @param userData Optional user data passed to the session.
 */
internal class CreateSessionTokenListener(
    private val callback: SessionCallback?,
    private val stream: ThingAiStream,
    private val userData: String?
) : Business.ResultListener<ThingAgentTokenInfo> {

    /**
     * Called when the token creation process fails.
     *
     * @param bizResponse The business response containing the error details.
     * @param bizResult The result object, may be null.
     * @param apiName The name of the API that was called.
     */
    override fun onFailure(
        bizResponse: BusinessResponse,
        bizResult: ThingAgentTokenInfo?,
        apiName: String?
    ) {
        callback?.onError(39003, bizResponse.errorMsg)
    }

    /**
     * Called when the token creation process succeeds.
     *
     * @param bizResponse The business response from the server.
     * @param bizResult The result object containing the agent token information.
     * @param apiName The name of the API that was called.
     */
    override fun onSuccess(
        bizResponse: BusinessResponse,
        bizResult: ThingAgentTokenInfo,
        apiName: String?
    ) {
        val agentToken = bizResult.agentToken
        // A successful response is still rejected when agentToken is null or empty or bizConfig is
        // missing. It is reported with the same 39003 code as a failed request, so the code alone
        // does not tell the two cases apart.
        if (agentToken.isNullOrEmpty() || bizResult.bizConfig == null) {
            L.i("ai_stream_ThingAiStreamManager", "Agent token is null or empty")
            callback?.onError(39003, "Agent token is null or empty")
            return
        }
        // Both agentToken and bizConfig are present here, so handleAgentTokenForSession is never
        // reached from this listener with an incomplete token.
        stream.handleAgentTokenForSession(bizResult, userData, false, callback)
    }
}
