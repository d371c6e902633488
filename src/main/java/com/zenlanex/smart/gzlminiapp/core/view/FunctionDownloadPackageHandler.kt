/*
 * Handles package download results for this fragment's function. A success adds 2 to a status
 * counter and a failure resets it to 0; results for any other function are ignored.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import androidx.lifecycle.MediatorLiveData
import com.zenlanex.smart.gzlminiapp.core.app.FunctionResultBean
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * Adds 2 to the download status of the page's function when its package download succeeds, resets it to 0 on failure
 */
internal class FunctionDownloadPackageHandler(
    private val fragment: GZLBaseFragment,
    private val liveData: MediatorLiveData<Int>
) : (GZLCheckResult<FunctionResultBean>) -> Unit {

    override fun invoke(result: GZLCheckResult<FunctionResultBean>) {
        val funBean = result.data
        // When result.data is null, functionKey is null and never equals a non-empty fragment key,
        // so the result is dropped.
        val functionKey = funBean?.functionKey
        val fragmentFunctionKey = fragment.functionKey
        // A null or empty fragment key drops every result, even one whose key is also null.
        if (!fragmentFunctionKey.isNullOrEmpty() && fragment.functionKey == functionKey) {
            if (fragment.isEnabled(LogType.I)) {
                fragment.logI("${fragment.functionKey} package status ${result.isSuccess}")
            }
            if (result.isSuccess) {
                // Adding 2 rather than 1 keeps the sum distinct. Package success alone gives 2,
                // and with i18n success (+1) it gives 3.
                liveData.value = (liveData.value ?: 0) + 2
            } else {
                // Any failure zeroes the counter, so a failed package download also cancels an
                // earlier i18n success.
                liveData.value = 0
            }
        }
    }
}
