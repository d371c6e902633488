/*
 * Bridges the callback-style app info request into a suspended coroutine. A success with a body
 * resumes the continuation with that AppShowInfo. A failure, or a success with no body, resumes it
 * with NfcException code 1001, which is then thrown at the suspension point in requestAppShowInfo.
 */
package com.calverex.smart.sdk.internal

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.internal.NfcManagerImpl.Companion.LOG_TAG
import com.calverex.smart.sdk.internal.bean.AppShowInfo
import com.calverex.smart.sdk.internal.exception.NfcException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class AppShowInfoListener(
    private val cont: CancellableContinuation<AppShowInfo>
) : Business.ResultListener<AppShowInfo> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: AppShowInfo?,
        apiName: String?
    ) {
        // When the response or its errorMsg is null, the message ends with the fixed fallback text
        // instead.
        val errorMsg = "getAppShowInfo failed: ${bizResponse?.errorMsg ?: "Unknown network error"}"
        L.e(LOG_TAG, errorMsg)
        // Resuming is skipped once the awaiting coroutine is no longer active, for example after
        // cancellation.
        if (cont.isActive) {
            cont.resumeWithException(NfcException(1001, errorMsg))
        }
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: AppShowInfo?,
        apiName: String?
    ) {
        if (bizResult != null) {
            if (cont.isActive) {
                cont.resume(bizResult)
            }
        } else {
            val errorMsg = "getAppShowInfo succeeded but returned null data."
            L.e(LOG_TAG, errorMsg)
            if (cont.isActive) {
                cont.resumeWithException(NfcException(1001, errorMsg))
            }
        }
    }
}
