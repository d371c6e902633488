/*
 * Bridges an IResultCallback for a ShareInfoBean to a suspended coroutine. It resumes with the
 * result, which may be null, or passes the error message and the continuation to
 * LoginUtils.resumeWithFailure. The error code is dropped.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import com.calverex.smart.device.detail.bean.ShareInfoBean
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.thingsmart_device_detail.api.IResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ShareDevInfoCallback(private val continuation: Continuation<ShareInfoBean?>) : IResultCallback<ShareInfoBean> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        LoginUtils.resumeWithFailure(errorMessage, continuation)
    }

    override fun onSuccess(result: ShareInfoBean?) {
        continuation.resume(result)
    }
}
