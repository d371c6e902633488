/*
 * Bridges the callback-style IResultResponse to a suspended coroutine: either callback resumes the
 * given continuation with a list, and both log with the request id.
 */
package com.calverex.smart.activator.home.entrance.search.cache

import com.calverex.smart.activator.core.kit.bean.CategorySearchBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes a CancellableContinuation when the SDK callback fires.
 */
internal class ThirdLevelSearchCallback(
    private val requestId: Int,
    private val cont: CancellableContinuation<List<CategorySearchBean>>,
) : IResultResponse<List<CategorySearchBean>> {
    override fun onError(errorCode: String?, errorMessage: String?) {
        loge("getAllThirdLevelSearchData requestId=$requestId errorCode=$errorCode, errorMessage=$errorMessage", "CategoryMemorySearchMgr")
        // An error resumes with an empty list instead of an exception, so the waiting coroutine
        // continues normally with no results; isActive skips a continuation that is already
        // cancelled or resumed.
        if (cont.isActive) cont.resume(emptyList())
    }

    override fun onSuccess(result: List<CategorySearchBean>?) {
        // A null result is treated the same as an empty list.
        val list = result ?: emptyList()
        logd("getAllThirdLevelSearchData requestId=$requestId success, size=${list.size}", "CategoryMemorySearchMgr")
        if (cont.isActive) cont.resume(list)
    }
}
