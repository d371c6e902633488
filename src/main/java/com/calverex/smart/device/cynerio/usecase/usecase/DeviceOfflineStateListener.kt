/*
 * Turns a callback-based network request for a device's offline status into a suspended coroutine
 * result. Each callback resumes the held continuation exactly once, because resuming a Kotlin
 * continuation a second time throws IllegalStateException.
 */
package com.calverex.smart.device.cynerio.usecase.usecase

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.offline.bean.OffLineStatusBean
import com.calverex.smart.device.cynerio.usecase.api.mode.UsecaseResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class DeviceOfflineStateListener(
    private val continuation: Continuation<UsecaseResult<Boolean>>
) : Business.ResultListener<ArrayList<OffLineStatusBean>> {

    override fun onSuccess(
        businessResponse: BusinessResponse?,
        result: ArrayList<OffLineStatusBean>?,
        apiName: String?
    ) {
        // Only the first element's enabled flag is used. A null or empty list resumes with
        // Success(false), so "no data" looks the same as "disabled".
        result?.getOrNull(0)?.let {
            continuation.resume(UsecaseResult.Success(it.enabled))
        } ?: continuation.resume(UsecaseResult.Success(false))
    }

    override fun onFailure(
        businessResponse: BusinessResponse?,
        result: ArrayList<OffLineStatusBean>?,
        apiName: String?
    ) {
        // The response and payload are dropped, so callers get an Error wrapping an Exception with
        // no message.
        continuation.resume(UsecaseResult.Error(Exception()))
    }

}
