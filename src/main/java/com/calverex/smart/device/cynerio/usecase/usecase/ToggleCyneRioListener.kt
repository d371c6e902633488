/*
 * Resumes a suspended coroutine with a Boolean state worked out from the toggle request's result
 * and the state passed in as curState.
 */
package com.calverex.smart.device.cynerio.usecase.usecase

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.cynerio.usecase.api.mode.UsecaseResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ToggleCyneRioListener(
    private val continuation: Continuation<UsecaseResult<Boolean>>,
    private val curState: Boolean
) : Business.ResultListener<Boolean> {

    override fun onSuccess(
        businessResponse: BusinessResponse?,
        result: Boolean,
        apiName: String?
    ) {
        // The resumed value equals (result == curState). For example, with curState = false, a
        // true result resumes with false and a false result resumes with true.
        if (result) {
            continuation.resume(UsecaseResult.Success(curState))
        } else {
            continuation.resume(UsecaseResult.Success(!curState))
        }
    }

    override fun onFailure(
        businessResponse: BusinessResponse?,
        result: Boolean?,
        apiName: String?
    ) {
        continuation.resume(UsecaseResult.Error(Exception()))
    }

}
