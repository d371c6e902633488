/*
 * Resumes a suspended coroutine with the offline-switch reminder text from a callback-based
 * request, mapping onSuccess to Success and onFailure to Error.
 */
package com.calverex.smart.device.cynerio.usecase.usecase

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.cynerio.usecase.api.mode.UsecaseResult
import com.calverex.smart.device.cynerio.usecase.api.mode.bean.OffLineWarnText
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class OffLineWarnTextListener(
    private val continuation: Continuation<UsecaseResult<String>>
) : Business.ResultListener<OffLineWarnText> {

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: OffLineWarnText?,
        apiName: String?
    ) {
        // A null payload or a null offlineSwitchRemind becomes an empty string, so a successful
        // result always carries non-null text.
        continuation.resume(UsecaseResult.Success(bizResult?.offlineSwitchRemind.orEmpty()))
    }

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: OffLineWarnText?,
        apiName: String?
    ) {
        // Failure details are discarded in favour of a message-less Exception.
        continuation.resume(UsecaseResult.Error(Exception()))
    }

}
