/*
 * Adapts an IResultCallback<Boolean> to a coroutine continuation. Success resumes it with the
 * result, which may be null. An error passes only the message, not the code, to
 * LoginUtils.resumeWithFailure.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.thingsmart_device_detail.api.IResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class RemoveShareGroupCallback(private val continuation: Continuation<Boolean?>) : IResultCallback<Boolean> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        LoginUtils.resumeWithFailure(errorMessage, continuation)
    }

    override fun onSuccess(result: Boolean?) {
        continuation.resume(result)
    }
}
