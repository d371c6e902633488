/*
 * Resolves code configuration for a preload launch from the uniqueCode in the mini app's extra
 * bundle. A locally cached configuration is applied synchronously. Otherwise the configuration is
 * fetched and then applied with a listener that resumes the chain, while the check waits.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig

class PreloadCodeConfigCheck : CodeConfigCheck() {

    override fun doCheck(
        builder: CheckBuilder,
        callback: IGZLResultCallback<Any?>?
    ): CheckAction {
        val mano = builder.miniApp
        val extraData = mano?.contextManager?.getExtraBundle()
        var uniqueCode = if ((mano != null && extraData != null)) {
            extraData.getString("uniqueCode", null)
        } else {
            null
        }
        // Without a uniqueCode the check reports a false result and fails outright instead of
        // skipping.
        if (uniqueCode.isNullOrEmpty()) {
            callback?.callback(GZLCheckResult<Any>(false))
            return CheckAction.FAIL
        }

        val configInfo = GZLCodeConfig.getConfigInfo(uniqueCode)
        //本地有，直接使用
        if (configInfo != null) {
            applyConfigInfo(builder, configInfo, null, true)
            return CheckAction.TO_NEXT
        }

        //本地没有，请求到代码配置后再继续
        GZLCodeConfig.fetchConfigAsync(uniqueCode, object : IGZLResultCallback<Any?> {
            override fun callback(result: Any?) {
                val gzlUniCheckResult = result as GZLCheckResult<*>?
                val configInfo = gzlUniCheckResult?.data as CodeConfigInfo?
                if (gzlUniCheckResult?.isSuccess == true) {
                    // The listener passed here resumes the chain through continueOrFail once
                    // applyConfigInfo reports back; the cached path passes null and returns
                    // TO_NEXT instead.
                    applyConfigInfo(
                        builder,
                        configInfo,
                        PreloadCodeConfigCheckListener(builder, callback, this@PreloadCodeConfigCheck),
                        true
                    )
                } else {
                    // A failed fetch hands its result straight to the caller's callback without
                    // continuing the chain.
                    callback?.callback(gzlUniCheckResult)
                }
            }
        })
        return CheckAction.WAITING
    }

}
