/*
 * Runs the given app service script only after a check result reports success, and otherwise logs
 * the failure at error level when that level is enabled.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class LegacyInjectCallback(private val fragment: GZLBaseFragment, private val finalJS: String): IGZLResultCallback<Any?> {
    override fun callback(result: Any?) {
        // A null result counts as a failure, and the logged message is then null.
        val checkResult = result as GZLCheckResult<*>?
        if (checkResult?.isSuccess == true) {
            fragment.executeAppServiceJs(finalJS)
        } else {
            if (fragment.isEnabled(LogType.E)) {
                fragment.logE("executeAppServiceJs fail: ${checkResult?.errorMessage}")
            }
        }
    }
}
