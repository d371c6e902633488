/*
 * Bridges a generic result callback to GZLLoadingUtil by handing each result to reportOpenFailure;
 * success() sends a result built with true.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult

class LoadingResultCallback(
    private val loadingUtil: GZLLoadingUtil,
    private val mode: Int
) : IGZLResultCallback<Any?> {
    override fun callback(result: Any?) {
        // The result must be a GZLCheckResult; any other value, null included, makes this cast
        // throw.
        val checkResult = result as GZLCheckResult<*>
        loadingUtil.reportOpenFailure(checkResult)
    }

    /** The launch went through: a successful result, which reports no failure. */
    fun success() = callback(GZLCheckResult<Any?>(true))
}
