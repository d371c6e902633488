/*
 * Handles i18n download results for this fragment's function. A success adds 1 to a status counter
 * and a failure resets it to 0; results for any other function are ignored.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import androidx.lifecycle.MediatorLiveData
import com.zenlanex.smart.gzlminiapp.core.app.FunctionResultBean
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * Adds 1 to the download status of the page's function when its i18n download succeeds, resets it to 0 on failure
 */
internal class FunctionDownloadI18nHandler(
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
            if (fragment.isEnabled( LogType.I)) {
                fragment.logI( "${fragment.functionKey} i18n status ${result.isSuccess}")
            }
            if (result.isSuccess) {
                // A null counter counts as 0, so this success gives 1. A later package success
                // (+2) brings it to 3.
                liveData.value = (liveData.value ?: 0) + 1
            } else {
                // Any failure zeroes the counter and discards earlier successes.
                liveData.value = 0
            }
        }
    }
}
