/*
 * Resolves a callback-based request into a suspended Boolean result for cyneRio support. onSuccess
 * always yields Success, defaulting to false, and only onFailure yields Error.
 */
package com.calverex.smart.device.cynerio.usecase.usecase

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.cynerio.usecase.api.mode.UsecaseResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SupportCyneRioListener(
    private val continuation: Continuation<UsecaseResult<Boolean>>
) : Business.ResultListener<IsSupportOffLineBean> {

    override fun onSuccess(
        businessResponse: BusinessResponse?,
        isSupportOffLineBean: IsSupportOffLineBean?,
        apiName: String?
    ) {
        // Reaching onSuccess is not enough: the response must also report isSuccess. A null
        // response, a non-success response or a null bean each resume with Success(false) rather
        // than Error.
        if (businessResponse != null && businessResponse.isSuccess) {

            isSupportOffLineBean?.let {
                continuation.resume(UsecaseResult.Success(it.cyneRio))
            } ?: continuation.resume(UsecaseResult.Success(false))

        } else {
            continuation.resume(UsecaseResult.Success(false))
        }
    }

    override fun onFailure(
        businessResponse: BusinessResponse?,
        isSupportOffLineBean: IsSupportOffLineBean?,
        apiName: String?
    ) {
        continuation.resume(UsecaseResult.Error(Exception()))
    }

}
